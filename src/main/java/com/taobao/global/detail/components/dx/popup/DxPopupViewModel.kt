/*
 * Loads popup content through an MTOP request and exposes its progress, content and errors as
 * LiveData for a view to observe. load reads the API name, version and parameters from one
 * JsonObject and starts a request through loadData and getData. Each response is wrapped as a
 * Resource and forwarded into the private resource mediator. Every public LiveData is derived from
 * resource, directly or through networkState. retryIfNotLoaded needs an earlier load, because it
 * reuses the stored parameters.
 */
package com.taobao.global.detail.components.dx.popup

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import com.alibaba.global.detail.GlobalProductDetail
import com.alibaba.global.detail.api.ApiError
import com.alibaba.global.detail.api.MtopDataSource
import com.alibaba.global.detail.arch.lifecycle.TransformationsExt
import app.detail.response.ApiEmptyResponse
import app.detail.response.ApiErrorResponse
import app.detail.response.ApiResponse2
import app.detail.response.ApiSuccessResponse
import app.common.resource.NetworkState
import app.common.resource.Resource
import com.google.gson.JsonObject
import app.platform.PlatformInfo as Platform
import com.taobao.global.detail.network.PopupApi
import mtopsdk.mtop.intf.Mtop

class DxPopupViewModel {

    /**
     * Holds the Resource of the newest request only; load swaps which source feeds it.
     */
    private val resource = MediatorLiveData<Resource<JsonObject>>()

    // 外层的wrapper data
    val data: LiveData<JsonObject?> = Transformations.map(resource, DataMapper)

    private val networkState: LiveData<NetworkState?> = Transformations.map(resource, StateMapper)

    val loaded: LiveData<Boolean> = Transformations.map(networkState, LoadedStateFilter)

    val loading: LiveData<Boolean> = Transformations.map(networkState, LoadingStateFilter)

    /**
     * Is true only for a successful response with no content, for example an ApiEmptyResponse,
     * which becomes success(null), or a "data" object with zero members.
     */
    val showEmptyView = TransformationsExt.mapTwo(networkState, data) { network: NetworkState?, body: JsonObject? ->
        network == NetworkState.success && (body == null || body.size() == 0)
    }

    val errorMessage: LiveData<CharSequence?> = Transformations.map(networkState, ErrorMessageMapper)

    val errorType: LiveData<String?> = Transformations.map(networkState, ErrorTypeMapper)

    /**
     * Is set by load, so calling retryIfNotLoaded before any load throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var requestParams: JsonObject

    var currentParams: JsonObject? = null

    private var lastSource: LiveData<Resource<JsonObject>>? = null

    private val dataSource = MtopDataSource(Mtop.instance("INNER", Platform.getApplication()))

    private fun getData(apiName: String, version: String, params: JsonObject): LiveData<ApiResponse2<JsonObject>> {
        val paramMap = GlobalProductDetail.toStringMap(params)
        // Parses the raw response bytes as JSON and keeps only the "data" object, which is null
        // when that key is absent.
        return dataSource.request(PopupApi(apiName, version, paramMap), resultDataResolver = {
            GlobalProductDetail.gson.fromJson(String(it), JsonObject::class.java)?.getAsJsonObject("data")
        })
    }

    /**
     * Emits loading(null) at once, then one Resource per response, so an error carries whatever
     * data result held just before it.
     */
    fun loadData(apiName: String, version: String, params: JsonObject): MediatorLiveData<Resource<JsonObject>> {
       val result = MediatorLiveData<Resource<JsonObject>>()
        result.value = Resource.loading(null)
        val source: LiveData<ApiResponse2<JsonObject>> = getData(apiName, version, params)
        result.addSource(source) { response: ApiResponse2<JsonObject> ->
            result.value = when(response) {
                is ApiSuccessResponse -> Resource.success(response.data)
                is ApiEmptyResponse -> Resource.success(null)
                is ApiErrorResponse -> Resource.error(message = response.message,
                        error = response.error, data = result.value?.data)
            }
        }
        return result
    }

    // Reloads with the last request parameters unless a request is still loading.
    fun retryIfNotLoaded() {
        // Success, error and a null state all trigger a reload; only a request that is in flight
        // blocks it.
        if (networkState.value != NetworkState.loading) {
            load(requestParams)
        }
    }

    fun load(params: JsonObject) {
        requestParams = params
        // params must hold "api" and "version" strings and a "params" object, or these lookups
        // fail.
        val api = params.getAsJsonPrimitive("api").asString
        val version = params.getAsJsonPrimitive("version").asString
        val apiParams = params.getAsJsonObject("params")
        // Each call replaces the previous request's source, so resource only takes values emitted
        // by the latest request.
        lastSource?.let { resource.removeSource(it) }
        // This local shadows the MtopDataSource field and holds the request's LiveData, which the
        // next load must be able to remove.
        val dataSource = loadData(api, version, apiParams)
        lastSource = dataSource
        resource.addSource(dataSource) {
            resource.value = it
        }
    }

    object LoadedStateFilter : Function<NetworkState?, Boolean> {
        override fun apply(input: NetworkState?): Boolean {
            return input == NetworkState.success
        }
    }

    object LoadingStateFilter : Function<NetworkState?, Boolean> {
        override fun apply(input: NetworkState?): Boolean {
            return input == NetworkState.loading
        }
    }

    object ErrorTypeMapper : Function<NetworkState?, String?> {
        override fun apply(input: NetworkState?): String? {
            // Only an ApiError yields a type, "network" or "system"; any other error, or no error,
            // maps to null.
            val apiError = input?.error as? ApiError
            return apiError?.let {
                if (it.isNetworkError) {
                    "network"
                } else {
                    "system"
                }
            }
        }
    }

    object ErrorMessageMapper : Function<NetworkState?, CharSequence?> {
        override fun apply(input: NetworkState?): String? {
            // The state's own msg wins over the error's message, and non-error states give null.
            return if (input != null && input.isError) {
                input.msg ?: input.error?.message
            } else {
                null
            }
        }
    }

    object StateMapper : Function<Resource<JsonObject>?, NetworkState?> {
        override fun apply(input: Resource<JsonObject>?): NetworkState? {
            // Tolerates a null Resource, so networkState can hold null before any load.
            return input?.state
        }
    }

    object DataMapper : Function<Resource<JsonObject>, JsonObject?> {
        override fun apply(input: Resource<JsonObject>): JsonObject? {
            // Returns the payload for every state, so a loading or error Resource can still pass
            // on data.
            return input.data
        }
    }
}
