/*
 * Handles a network response by first detaching both the API source and the database source from
 * the owner, then acting on the response type. A SuccessResponse triggers loadFromDb and then
 * executor.execute(). A response that is neither success nor error leaves both sources detached.
 */
package com.alibaba.arch

import androidx.lifecycle.LiveData
import app.network.result.ApiResponse2
import app.network.result.ErrorResponse
import app.network.result.NetworkBoundResource
import app.network.result.Resource
import app.network.result.SuccessResponse

internal class FetchFromNetworkResponseHandler<ResultType, RequestType>(
    val owner: NetworkBoundResource<ResultType, RequestType>,
    private val apiResponse: LiveData<*>,
    private val dbSource: LiveData<ResultType>
) : (ApiResponse2<RequestType>) -> Unit {
    override fun invoke(response: ApiResponse2<RequestType>) {
        owner.removeSource(apiResponse)
        owner.removeSource(dbSource)
        when (response) {
            is SuccessResponse<RequestType> -> {
                owner.loadFromDb()
                owner.executor.execute()
            }
        }
        if (response is ErrorResponse) {
            owner.onFetchFailed()
            // Each database value is then republished as an error that carries the response's
            // message and exception alongside that data.
            owner.addSource(dbSource) { newData -> owner.setResult(Resource.Factory.error(response.message, response.exception, newData)) } // error with db data
        }
    }
}
