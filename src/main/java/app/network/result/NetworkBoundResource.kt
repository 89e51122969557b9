/*
 * Abstract base for data that may be loaded from a database or fetched from the network:
 * subclasses decide through shouldFetch whether current data needs a fetch and implement
 * loadFromDb and fetchFromNetwork, while fetchStarted, dbSource and executor hold the shared
 * state.
 */
package app.network.result

import androidx.lifecycle.LiveData

abstract class NetworkBoundResource<ResultType, RequestType> {
    var fetchStarted = false
    var dbSource: LiveData<ApiResponse2<RequestType>>? = null
    var executor: ExecutorProvider? = null

    abstract fun shouldFetch(data: ResultType): Boolean

    fun setResult(result: Resource<ResultType>) {
        throw NullPointerException()
    }

    abstract fun loadFromDb()

    abstract fun fetchFromNetwork()

    fun addSource(
        data: LiveData<ResultType>,
        onChanged: (ResultType) -> Unit
    ) {
        throw NullPointerException()
    }

    fun <S> switchSource(data: LiveData<S>) {
        throw NullPointerException()
    }

    fun removeSource(data: LiveData<ResultType>) {
        throw NullPointerException()
    }
}
