/*
 * Success variant whose data is non-null when built through ApiResponse2.create.
 */
package app.detail.response

data class ApiSuccessResponse<T>(val data: T) : ApiResponse2<T>()
