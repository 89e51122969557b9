/*
 * Runs on a dbSource value: it detaches dbSource, then either passes it to emitDbSource or
 * re-attaches it so that each value is published as success.
 */
package com.alibaba.arch

import androidx.lifecycle.LiveData
import app.network.result.NetworkBoundResource
import app.network.result.Resource

internal class DbLoadHandler<ResultType, RequestType>(
    private val owner: NetworkBoundResource<ResultType, RequestType>,
    private val dbSource: LiveData<ResultType>
) : (ResultType) -> Unit {
    override fun invoke(data: ResultType) {
        owner.removeSource(dbSource)
        if (owner.fetchStarted == null && owner.shouldFetch(data)) {
            owner.emitDbSource(dbSource)
        } else {
            owner.addSource(dbSource) { data -> owner.setResult(Resource.Factory.success(data)) }
        }
        // Leaves fetchStarted non-null, so later calls take the re-attach branch unless other code
        // clears it.
        owner.fetchStarted = true
    }
}
