/*
 * Implements DetailRepository on top of MtopDataSource. Each method builds an Mtop request object
 * from the caller's parameters and pairs it with a resolver lambda that turns the raw response
 * bytes into a model. Detail, wish-list, remind-me and voucher-list calls return LiveData from
 * request. The two voucher-collect calls use requestWithoutLiveData and report through a callback.
 * The other resolvers parse the body with the shared Gson instance, descend into "data" (sometimes
 * one level deeper) and map it with fromJsonObject.
 */
package com.alibaba.global.detail.api

import androidx.lifecycle.LiveData
import app.detail.adapter.DataModelFactoryRegistry
import app.detail.response.ApiResponse2
import app.detail.response.DetailRepository
import app.detail.response.ErrorCallback
import app.util.fromJsonObject
import com.alibaba.global.detail.GlobalProductDetail
import com.alibaba.global.detail.components.bottombar.RemindMeStateModel
import com.alibaba.global.detail.components.common.WishListResponseModel
import com.alibaba.global.detail.components.data.DetailModel
import com.alibaba.global.detail.components.voucher.VoucherCollect
import com.alibaba.global.detail.components.voucher.VoucherCollectV2
import com.alibaba.global.detail.components.voucher.VoucherListModel
import com.alibaba.global.detail.data.DetailDataParser
import com.google.gson.JsonObject
import mtopsdk.mtop.domain.MethodEnum
import mtopsdk.mtop.intf.Mtop

open class MtopProductDetailSource(mtop: Mtop ) : MtopDataSource(mtop),DetailRepository {

    override fun getDetail(url: String, floorVmFactory: DataModelFactoryRegistry): LiveData<ApiResponse2<DetailModel>> {
        // Detail parsing is delegated to DetailDataParser with the floor factory registry, so
        // floor models are built while the response is resolved.
        return request(ProductDetailApi(url), resultDataResolver = { data ->
            DetailDataParser.parseData(data, floorVmFactory)
        })
    }

    /**
     * 收藏/取消
     */
    override fun getWishList(
        params: Map<String, String>,
        isAdd: Boolean,
        errorCallback: ErrorCallback?
    ): LiveData<ApiResponse2<WishListResponseModel>> {
        // the error callback is not handed to the request; its default is used
        return request(
            if (isAdd) {
                // isAdd picks the endpoint: true sends AddWishListApi, false sends
                // DeleteWishListApi, both as POST with the same params.
                AddWishListApi(params)
            } else {
                DeleteWishListApi(params)
            },
            MethodEnum.POST,
            resultDataResolver = { data ->
            GlobalProductDetail.gson.fromJson(String(data), JsonObject::class.java)
                ?.getAsJsonObject("data")
                ?.let { it.fromJsonObject(WishListResponseModel::class.java) }
                ?.apply {
                    // The flag is stamped from isAdd rather than read from the body, so after a
                    // delete call isInWishList is false whatever the response says.
                    isInWishList = isAdd
                }
        })
    }

    /**
     * 是否关注 提醒 activity
     */
    override fun getRemindMeState(params: Map<String, String>): LiveData<ApiResponse2<RemindMeStateModel>> {
        // The model is read from data.notifyme; if either key is absent, the chain ends in a null
        // result.
        return request(RemindMeApi(params), resultDataResolver = { data ->
            GlobalProductDetail.gson.fromJson(String(data), JsonObject::class.java)
                ?.getAsJsonObject("data")
                ?.getAsJsonObject("notifyme")
                ?.let { it.fromJsonObject(RemindMeStateModel::class.java) }
        })
    }

    /**
     * 获取领券弹框Model
     */

    override fun getVoucherList(params: JsonObject): LiveData<ApiResponse2<VoucherListModel>> {
        // The JsonObject params are flattened by toStringMap before the request is built, and the
        // model comes from data.voucherData.
        return request(
            GetVoucherListApi(
                GlobalProductDetail.toStringMap(params)
            ),
            resultDataResolver = { data ->
                GlobalProductDetail.gson.fromJson(String(data), JsonObject::class.java)
                    ?.getAsJsonObject("data")
                    ?.getAsJsonObject("voucherData")
                    ?.let { it.fromJsonObject(VoucherListModel::class.java) }
            }
        )
    }

    /**  领取优惠券 */

    override fun collectVoucher(params: JsonObject, callback: (response: ApiResponse2<VoucherCollect>) -> Unit){
        // No LiveData here: the result reaches the caller only through the callback, which is
        // forwarded unchanged.
        requestWithoutLiveData(
            CollectVoucherApi(
                GlobalProductDetail.toStringMap(params)
            ),
            resultDataResolver = { data ->
                GlobalProductDetail.gson.fromJson(String(data), JsonObject::class.java)
                    ?.getAsJsonObject("data")
                    ?.let { it.fromJsonObject(VoucherCollect::class.java) }
            }, callBack = { callback(it) }
        )
    }

    /** 领取优惠券新接口 */

    override fun collectVoucherV2(params: JsonObject, callback: (response: ApiResponse2<VoucherCollectV2>) -> Unit){
        // Same flow as collectVoucher, but against CollectVoucherV2Api and mapped to
        // VoucherCollectV2 from data.
        requestWithoutLiveData(
            CollectVoucherV2Api(
                GlobalProductDetail.toStringMap(params)
            ),
            resultDataResolver = { data ->
                GlobalProductDetail.gson.fromJson(String(data), JsonObject::class.java)
                    ?.getAsJsonObject("data")
                    ?.let { it.fromJsonObject(VoucherCollectV2::class.java) }
            }, callBack = { callback(it) }
        )
    }

}
