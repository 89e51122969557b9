/*
 * Fetches a popup's JSON payload by name and version and exposes it as a LiveData of Resource
 * states. fetchPopup starts the result in loading, then PopupObserver maps each network response
 * from the source onto a success or error value in that same mediator.
 */
package detail.popup

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.common.resource.Resource
import app.detail.response.ApiEmptyResponse
import app.detail.response.ApiErrorResponse
import app.detail.response.ApiResponse2
import app.detail.response.ApiSuccessResponse
import com.taobao.global.detail.network.MtopDxPopupSource
import com.google.gson.JsonObject

class PopupRepository(private val source: MtopDxPopupSource) {

    fun fetchPopup(name:String,version:String,vars:JsonObject?): MediatorLiveData<Resource<JsonObject>> {
        val result = MediatorLiveData<Resource<JsonObject>>()
        result.value = Resource.loading(null)
        // Each call returns a new mediator, and the source only delivers while that mediator has
        // an active observer.
        result.addSource(source.getDxData(name, version, vars), PopupObserver(result))
        return result
    }

    private class PopupObserver(private val target: MediatorLiveData<Resource<JsonObject>>) :
        Observer<ApiResponse2<JsonObject>> {

        override fun onChanged(response: ApiResponse2<JsonObject>) {
            when (response) {
                is ApiSuccessResponse -> {
                    target.value = Resource.success(response.data)
                }
                is ApiEmptyResponse -> {
                    // An empty response counts as a success with no data, not as an error.
                    target.value = Resource.success(null)
                }
                is ApiErrorResponse -> {
                    // keep the last loaded data alongside the error
                    target.value = Resource.error(response.message, response.error,target.value?.data)
                }
            }
        }
    }
}
