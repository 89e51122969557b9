/*
 * Sealed result type; create sorts raw replies into its variants.
 */
package app.detail.response

import com.alibaba.global.detail.api.ApiError

sealed class ApiResponse2<T> {
    
    companion object {
        fun <T> create(data: T? = null, code: String? = null, msg: String? = null, error: Throwable? = null): ApiResponse2<T> {
            // Any code other than null or "SUCCESS" gives an error even with data present;
            // otherwise null data gives ApiEmptyResponse.
            return if (code != null && code != "SUCCESS") {
                ApiErrorResponse(msg, ApiError(code, msg, error))
            } else if (data == null) {
                ApiEmptyResponse()
            } else {
                ApiSuccessResponse(data)
            }
        }
    }
}
