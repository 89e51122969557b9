/*
 * Turns a voucher-list request into observable UI state. Setting requestTrigger makes switchMap
 * start a repository load, and every public LiveData is mapped from that one Resource stream, so
 * the model, the loaded and loading flags, the empty view and the error fields all change
 * together. loadVouchers must run first, because retry only re-emits the request already stored.
 */
package com.taobao.global.detail.components.voucher.popup

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.common.resource.NetworkState
import app.common.resource.Resource
import app.detail.repository.DetailRepository
import com.alibaba.global.detail.api.ApiError
import com.alibaba.global.detail.arch.lifecycle.TransformationsExt
import com.alibaba.global.detail.components.voucher.VoucherListModel
import com.google.gson.JsonObject

internal class VoucherListViewModel(
    private val repository: DetailRepository
) {
    /**
     * Holds the current request. Assigning it, even to the same object, makes switchMap call
     * loadVoucherList again.
     */
    private val requestTrigger = MutableLiveData<JsonObject>()
    private val resource: LiveData<Resource<VoucherListModel>> =
        Transformations.switchMap(requestTrigger) { repository.loadVoucherList(it) }

    val voucherList: LiveData<VoucherListModel> = Transformations.map(resource, ModelExtractor)
    private val networkState: LiveData<NetworkState?> = Transformations.map(resource, StateExtractor)
    val loaded: LiveData<Boolean> = Transformations.map(networkState, LoadedFilter)
    val loading: LiveData<Boolean> = Transformations.map(networkState, LoadingFilter)

    // Empty once loading finished without any voucher.
    val showEmptyView: LiveData<Boolean> =
        TransformationsExt.mapTwo(networkState, voucherList) { state, model ->
            state == NetworkState.success
                    && (model?.voucherList?.isEmpty() != false)
        }

    val errorMessage: LiveData<CharSequence?> = Transformations.map(networkState, ErrorMessageMapper)

    val errorType: LiveData<String?> = Transformations.map(networkState, ErrorTypeMapper)

    // Re-sends the last request unless one is still loading.
    fun retry() {
        if (networkState.value != NetworkState.loading) {
            // Re-assigning the stored value restarts the load. If no request was ever made, the
            // value is null and nothing happens.
            requestTrigger.value?.let { requestTrigger.value = it }
        }
    }

    fun loadVouchers(value: JsonObject) {
        // A request equal to the current one is ignored, so repeating the same JSON does not
        // reload; retry covers that case.
        if (requestTrigger.value != value) {
            requestTrigger.value = value
        }
    }

    private object ModelExtractor : Function<Resource<VoucherListModel>, VoucherListModel> {
        /**
         * Assumes every resource emission is non-null; a null would throw here.
         */
        override fun apply(input: Resource<VoucherListModel>?): VoucherListModel? = input!!.data
    }

    private object StateExtractor : Function<Resource<VoucherListModel>?, NetworkState?> {
        override fun apply(input: Resource<VoucherListModel>?) = input?.state
    }

    private object LoadedFilter : Function<NetworkState?, Boolean> {
        override fun apply(input: NetworkState?) = input == NetworkState.success
    }

    private object LoadingFilter : Function<NetworkState?, Boolean> {
        override fun apply(input: NetworkState?) = input == NetworkState.loading
    }

    private object ErrorMessageMapper : Function<NetworkState?, CharSequence?> {
        override fun apply(input: NetworkState?): String? {
            return when {
                // Prefers msg over the error's message. For example, an error state with msg null
                // and error message "timeout" yields "timeout". Any non-error state yields null.
                input?.isError ?: false -> input?.msg
                        ?: input?.error?.message
                else -> null
            }
        }
    }

    private object ErrorTypeMapper : Function<NetworkState?, String?> {
        override fun apply(input: NetworkState?): String? {
            // Only ApiError values are classified; other error types, or no error at all, give
            // null.
            val error = input?.error as? ApiError ?: return null
            return if (error.isNetworkError) "network" else "system"
        }
    }
}
