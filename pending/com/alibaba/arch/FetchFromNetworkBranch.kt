/*
 * Callback that reaches the owner through branch.responseHandler and publishes each value it
 * receives as a success Resource.
 */
package com.alibaba.arch

import app.network.result.Resource

internal class FetchFromNetworkBranchHandler<ResultType, RequestType> constructor(private val branch: FetchFromNetworkBranch<ResultType, RequestType>) :
    (ResultType) -> Unit {
    override fun invoke(data: ResultType) {
        branch.responseHandler.owner.setResult(Resource.Factory.success(data))
    }
}
