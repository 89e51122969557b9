/*
 * Declares the page's data calls: four return LiveData of ApiResponse2 for observers, while the
 * two voucher collect calls report through a callback.
 */
package app.detail.response

import androidx.lifecycle.LiveData

import com.alibaba.global.detail.components.bottombar.RemindMeStateModel
import com.alibaba.global.detail.components.common.WishListResponseModel
import com.alibaba.global.detail.components.data.DetailModel
import com.alibaba.global.detail.components.voucher.VoucherCollect
import com.alibaba.global.detail.components.voucher.VoucherCollectV2
import com.alibaba.global.detail.components.voucher.VoucherListModel

import app.detail.adapter.DataModelFactoryRegistry

import com.google.gson.JsonObject

interface DetailRepository {
    /**
     * detail request init
     */
    fun getDetail(
        id: String,
        componentFactoryProvider: DataModelFactoryRegistry
    ): LiveData<ApiResponse2<DetailModel>>

    /**
     * biz request
     */
    fun getRemindMeState(params: Map<String, String>): LiveData<ApiResponse2<RemindMeStateModel>>

    /**
     * listener is nullable, so a caller may pass null and get no error reporting through it.
     */
    fun getWishList(
        params: Map<String, String>,
        force: Boolean,
        listener: ErrorCallback?
    ): LiveData<ApiResponse2<WishListResponseModel>>


    /**
     * Takes a Gson JsonObject of parameters, unlike the map-based calls above.
     */
    fun getVoucherList(params: JsonObject): LiveData<ApiResponse2<VoucherListModel>>


    /**
     * The result arrives in the callback rather than as LiveData, so there is nothing to observe
     * or bind to a lifecycle.
     */
    fun collectVoucher(params: JsonObject, callback: (ApiResponse2<VoucherCollect>) -> Unit)
    
    /**
     * Same callback shape as collectVoucher but yields VoucherCollectV2.
     */
    fun collectVoucherV2(params: JsonObject, callback: (ApiResponse2<VoucherCollectV2>) -> Unit)
}
