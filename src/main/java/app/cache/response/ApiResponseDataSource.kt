/*
 * Implements ApiDataSource for any type; fetch throws NullPointerException instead of returning a
 * response.
 */
package app.cache.response

import app.data.api.ApiDataSource
import app.data.api.ApiRequest
import com.tmall.falsework.interactor.ApiResponse

class ApiResponseDataSource<T>: ApiDataSource<T> {
    override suspend fun fetch(request: ApiRequest): ApiResponse<T> {
        throw NullPointerException()
    }
}
