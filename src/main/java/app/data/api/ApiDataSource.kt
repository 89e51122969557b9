/*
 * Fetches a typed ApiResponse for an ApiRequest; its factory returns null for response types it
 * cannot serve.
 */
package app.data.api

import com.tmall.falsework.interactor.ApiResponse
import java.lang.reflect.Type

interface ApiDataSource<T> : AsyncFetcher<ApiRequest, ApiResponse<T>> {
    override suspend fun fetch(param: ApiRequest): ApiResponse<T>

    interface ApiDataSourceFactory {
        fun <T> create(responseType: Type): ApiDataSource<T>?
    }
}
