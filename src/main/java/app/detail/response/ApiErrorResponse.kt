/*
 * Failure variant holding a message and the underlying Throwable, both possibly null.
 */
package app.detail.response

data class ApiErrorResponse<T>(val message: String?, val error: Throwable?) : ApiResponse2<T>()
