/*
 * Wraps a repository so each request yields LiveData of Result values. A loading state is posted
 * first, then each R2 response is converted to R1 through the subclass's parse. call always makes
 * one fetch, while execute streams every response when the repository is an ApiCacheRepository.
 * The overloads returning LiveData create a fresh MediatorLiveData and fill it through the
 * caller-supplied overloads.
 */
package com.tmall.falsework.interactor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.data.api.Result
import app.data.api.Results
import app.cache.result.toResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class ApiUseCase<P, R1, R2> @JvmOverloads constructor(
    private val repository: ApiRepository<P, R2>,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    fun call(params: P, scope: CoroutineScope): LiveData<Result<R1>> {
        val res = MediatorLiveData<Result<R1>>()
        call(params, res, scope)
        return res
    }

    fun call(params: P, res: MutableLiveData<Result<R1>>, scope: CoroutineScope) {
        res.postValue(Results.loading<R1>())
        scope.launch {
            // Fetching and parsing run on the injected dispatcher rather than on the scope's, so
            // results are published with postValue, which may be called off the main thread.
            withContext(dispatcher) {
                res.postValue(repository.fetch(params).toResult(::parse))
            }
        }
    }

    fun execute(params: P, scope: CoroutineScope): LiveData<Result<R1>> {
        val res = MediatorLiveData<Result<R1>>()
        execute(params, res, scope)
        return res
    }

    fun execute(params: P, res: MutableLiveData<Result<R1>>, scope: CoroutineScope) {
        res.postValue(Results.loading<R1>())
        scope.launch {
            withContext(dispatcher) {
                // A runtime type check chooses streaming, and any other repository gets the same
                // single fetch that call makes.
                if (repository is ApiCacheRepository<P, R2>) {
                    // Every response from the channel (cached and fresh) is published in turn
                    for (response in repository.requestWithCache(params, scope)) {
                        res.postValue(response.toResult(::parse))
                    }
                } else {
                    res.postValue(repository.fetch(params).toResult(::parse))
                }
            }
        }
    }

    /**
     * Runs on the use case's dispatcher once per response, so it must not touch main-thread state.
     */
    abstract fun parse(data: R2): R1
}
