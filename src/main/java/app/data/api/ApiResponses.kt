/*
 * Shortcut constructors for ApiResponse: success and cached carry data with empty code and
 * message, error carries the caller's code and message without data, and dataError carries
 * nothing.
 */
package app.data.api

import com.tmall.falsework.interactor.ApiResponse

object ApiResponses {

    fun <T> success(data: T): ApiResponse<T> {
        return ApiResponse("", data, "", ApiResponse.Status.SUCCESS)
    }

    fun <T> error(code: String?, errMsg: String?): ApiResponse<T> {
        return ApiResponse(code, null, errMsg, ApiResponse.Status.ERROR)
    }

    fun <T> cached(data: T): ApiResponse<T> {
        return ApiResponse("", data, "", ApiResponse.Status.CACHE)
    }

    fun <T> dataError(): ApiResponse<T> {
        return ApiResponse("", null, "", ApiResponse.Status.DATA_ERROR)
    }
}
