/*
 * ApiResponse2 subtype for success; carries no payload and keeps identity equality.
 */
package app.network.result

class SuccessResponse<T> : ApiResponse2<T>()
