/*
 * Sealed root for API response types such as ErrorResponse and SuccessResponse.
 */
package app.network.result

sealed class ApiResponse2<T>
