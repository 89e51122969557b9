/*
 * Wraps a lower-level detail source and turns its API responses into Resource values on
 * MediatorLiveData. Each response is mapped the same way: success carries the data, empty becomes
 * success with null, and error keeps whatever data the target already holds. The remind-me and
 * wish-list methods write into a caller-owned LiveData, report to an optional listener and detach
 * after the first response, while voucher collection is passed straight through with a callback.
 */
package app.detail.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.common.resource.Resource
import app.detail.adapter.DataModelFactoryRegistry
import app.detail.response.ApiEmptyResponse
import app.detail.response.ApiErrorResponse
import app.detail.response.ApiResponse2
import app.detail.response.ApiSuccessResponse
import app.detail.response.ErrorCallback
import app.detail.response.ErrorListener
import com.alibaba.global.detail.components.bottombar.RemindMeStateModel
import com.alibaba.global.detail.components.common.WishListResponseModel
import com.alibaba.global.detail.components.data.DetailModel
import com.alibaba.global.detail.components.voucher.VoucherCollect
import com.alibaba.global.detail.components.voucher.VoucherCollectV2
import com.alibaba.global.detail.components.voucher.VoucherListModel
import com.google.gson.JsonObject

class DetailRepository(
    private val source: app.detail.response.DetailRepository
) {

    /**
     * Lets the caller build the error Resource for loadFloor from the message, throwable and
     * previous data; no other method here uses it.
     */
    interface ResourceFactory {
        fun <T> create(message: String?, error: Throwable?, data: T?): Resource<T>
    }

    /**
     * When null, loadFloor falls back to a plain Resource.error.
     */
    var resourceFactory: ResourceFactory? = null

    fun loadFloor(url: String, floorVmFactory: DataModelFactoryRegistry): LiveData<Resource<DetailModel>> {
        val result = MediatorLiveData<Resource<DetailModel>>()
        // Set before the source is attached so observers see loading before any response arrives.
        result.value = Resource.loading(null)
        // The source stays attached, so every later emission from getDetail updates result again;
        // the registry is handed through to the source.
        result.addSource(source.getDetail(url, floorVmFactory)) { apiResponse ->
            when (apiResponse) {
                is ApiSuccessResponse -> {
                    // postValue defers the update to the main thread, and if several posts happen
                    // before it runs, only the last one is delivered.
                    result.postValue(Resource.success(apiResponse.data))
                }
                is ApiEmptyResponse<*> -> {
                    result.postValue(Resource.success(null))
                }
                is ApiErrorResponse -> {
                    // With no factory set, the elvis branch posts a plain error Resource and
                    // returns from the lambda; result.value?.data reads the last value already
                    // applied.
                    val resourceFactory = resourceFactory ?:
                        return@addSource result.postValue(Resource.error(apiResponse.message, apiResponse.error, result.value?.data))
                    result.postValue(resourceFactory.create(apiResponse.message, apiResponse.error, result.value?.data))
                }
            }

        }

        return result
    }

    /**
     * Same mapping as loadFloor, but values are assigned directly and no custom error factory is
     * used.
     */
    fun loadVoucherList(params: JsonObject): MediatorLiveData<Resource<VoucherListModel>> {
        val result = MediatorLiveData<Resource<VoucherListModel>>()
        result.value = Resource.loading(null)
        result.addSource(source.getVoucherList(params)) { apiResponse ->
            when (apiResponse) {
                is ApiSuccessResponse -> {
                    result.value = Resource.success(apiResponse.data)
                }
                is ApiEmptyResponse -> {
                    result.value = Resource.success(null)
                }
                is ApiErrorResponse -> {
                    // The error keeps the previously loaded list, if any, as its data.
                    result.value = Resource.error(apiResponse.message, apiResponse.error, result.value?.data)
                }
            }
        }
        return result
    }

    /**
     * The caller owns state; each call resets it to loading with no data and attaches a fresh
     * source.
     */
    fun loadRemindMe(params: Map<String, String>, state: MediatorLiveData<Resource<RemindMeStateModel>>, errorListener: ErrorListener?) {
        state.value = Resource.loading(null)
        val remindMeSource = source.getRemindMeState(params)
        state.addSource(remindMeSource) { apiResponse ->
            when (apiResponse) {
                is ApiSuccessResponse -> {
                    val r = Resource.success(apiResponse.data)
                    // The listener gets the response's msg on success, the literal "empty" on an
                    // empty response, and the message and throwable on error, always before state
                    // changes.
                    if (errorListener != null) errorListener.onMessage(r.data?.msg)
                    state.value = r
                }
                is ApiEmptyResponse -> {
                    val r = Resource.success<RemindMeStateModel>(null)
                    if (errorListener != null) errorListener.onError("empty")
                    state.value = r
                }
                is ApiErrorResponse -> {
                    val resource = Resource.error(apiResponse.message, apiResponse.error, state.value?.data)
                    if (errorListener != null) errorListener.onError(apiResponse.message, apiResponse.error)
                    state.value = resource
                }
            }
            // Detaching here means only the first response of this call is applied; otherwise a
            // reused state would keep receiving every older source's emissions.
            state.removeSource(remindMeSource)
        }
    }

    /**
     * Delegates directly; the callback runs with the ApiResponse2 as receiver and no LiveData is
     * touched.
     */
    fun collectVoucher(params: JsonObject, callback: ApiResponse2<VoucherCollect>.() -> Unit) {
        source.collectVoucher(params, callback)
    }

    fun collectVoucherV2(params: JsonObject, callback: ApiResponse2<VoucherCollectV2>.() -> Unit) {
        source.collectVoucherV2(params, callback)
    }

    /**
     * Unlike loadRemindMe, no loading state is set first, so wishListState keeps its old value
     * until the response arrives.
     */
    fun updateWishList(params: Map<String, String>, add: Boolean, wishListState: MediatorLiveData<Resource<WishListResponseModel>>, errorCallback: ErrorCallback?) {
        // The add flag and errorCallback are passed to the source as well as being used below.
        val wishListSource = source.getWishList(params, add, errorCallback)
        wishListState.addSource(wishListSource) { apiResponse ->
            when (apiResponse) {
                is ApiSuccessResponse -> {
                    val r = Resource.success(apiResponse.data)
                    if (errorCallback != null) errorCallback.onMessage(r.data?.msg)
                    wishListState.value = r
                }
                is ApiEmptyResponse -> {
                    val r = Resource.success<WishListResponseModel>(null)
                    if (errorCallback != null) errorCallback.onError("empty")
                    wishListState.value = r
                }
                is ApiErrorResponse -> {
                    val resource = Resource.error(apiResponse.message, apiResponse.error, wishListState.value?.data)
                    if (errorCallback != null) errorCallback.onError(apiResponse.message, apiResponse.error)
                    wishListState.value = resource
                }
            }
            // Removed after one response, as in loadRemindMe.
            wishListState.removeSource(wishListSource)
        }
    }
}
