/*
 * Callback that follows fetchTask.task.responseHandler to its owner and publishes each value it
 * receives as a success Resource.
 */
package com.alibaba.arch

import app.network.result.FetchTask
import app.network.result.Resource

internal class FetchTaskResultHandler<ResultType, RequestType> internal constructor(private val fetchTask: FetchTask<ResultType, RequestType>) :
    (ResultType) -> Unit {
    override fun invoke(data: ResultType) {
        fetchTask.task.responseHandler.owner.setResult(Resource.Factory.success(data))
    }
}
