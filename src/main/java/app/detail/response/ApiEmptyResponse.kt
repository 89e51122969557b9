/*
 * Dataless success variant, produced by ApiResponse2.create when data is null.
 */
package app.detail.response

class ApiEmptyResponse<T> : ApiResponse2<T>()
