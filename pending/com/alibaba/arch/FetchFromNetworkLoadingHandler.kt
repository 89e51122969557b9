/*
 * Callback that publishes each value it receives on its owner as a loading Resource that still
 * carries that data.
 */
package com.alibaba.arch

import app.network.result.NetworkBoundResource
import app.network.result.Resource

internal class FetchFromNetworkLoadingHandler<ResultType, RequestType>(private val owner: NetworkBoundResource<ResultType, RequestType>) :
    (ResultType) -> Unit {
    override fun invoke(data: ResultType) {
        owner.setResult(Resource.Factory.loading(data))
    }
}
