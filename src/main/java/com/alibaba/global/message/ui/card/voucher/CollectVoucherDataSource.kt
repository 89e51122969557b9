/*
 * Makes two asynchronous remote calls for voucher cards: queryVoucher fetches a voucher for a
 * notice, and collectVoucher claims one. Both report through the same
 * ICollectVoucherDataSource.Callback. Each first looks up the API name for the logged-in account
 * type in the remote-API config map and stops early if none is set. Otherwise it sends its request
 * over connection 1. Failures, and successful responses that carry no data, go to onError tagged
 * ERROR_TYPE_QUERY (0) or ERROR_TYPE_COLLECT (1). Only responses that carry data reach
 * onShowVoucher or onCollectVoucher.
 */
package com.alibaba.global.message.ui.card.voucher

import android.text.TextUtils

import com.alibaba.global.message.platform.data.vo.NoticeVO
import com.taobao.message.kit.ConfigManager
import com.taobao.message.kit.network.ConnectionAdapterManager
import com.taobao.tao.remotebusiness.IRemoteListener

import mtopsdk.mtop.domain.BaseOutDo
import mtopsdk.mtop.domain.MtopResponse

class CollectVoucherDataSource : ICollectVoucherDataSource {

    override fun collectVoucher(voucherModel: VoucherModel, callback: ICollectVoucherDataSource.Callback) {
        val request = CollectVoucherRequest(voucherModel.sellerId, voucherModel.voucherId, voucherModel.spreadId)
        // Resolve the remote API name for the current account type
        val userId = ConfigManager.getInstance().loginAdapter.messageBoxIdentifier
        val loginType = ConfigManager.getInstance().loginAdapter.getAccountType(userId)
        val mtopConfig = ConfigManager.getInstance().envParamsProvider.getRemoteApis(loginType)
        // The nullable cast lets a missing key through as null; null and an empty name both take
        // the early exit below.
        val api = mtopConfig.get("collectVoucherInfo") as String?
        if (TextUtils.isEmpty(api)) {
            // No response exists yet, so the message is empty, and the callback runs right away on
            // the caller's thread instead of from the listener.
            callback.onError(ERROR_TYPE_COLLECT, "")
            return
        }
        request.apiName = api
        // CollectVoucher::class.java names the output class that the response is parsed into, and
        // the listener below passes the outcome to the callback.
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(request, CollectVoucher::class.java, object : IRemoteListener {
            override fun onError(i: Int, mtopResponse: MtopResponse, o: Any?) {
                val errorMsg = mtopResponse.retMsg

                callback.onError(ERROR_TYPE_COLLECT, errorMsg)
            }

            override fun onSuccess(i: Int, mtopResponse: MtopResponse, baseOutDo: BaseOutDo?, o: Any?) {
                if (baseOutDo?.data == null) {
                    val errorMsg = mtopResponse.retMsg
                    callback.onError(ERROR_TYPE_COLLECT, errorMsg)
                    return
                }
                // The data is cast without a check, so a payload of another type throws
                // ClassCastException here.
                val collectVoucher = baseOutDo.data as CollectVoucherModel
                callback.onCollectVoucher(voucherModel, collectVoucher)
            }
        })
    }

    override fun queryVoucher(noticeVo: NoticeVO, callback: ICollectVoucherDataSource.Callback) {
        val templateData = noticeVo.templateData

        // Only sellerId and voucherId from the notice's template data go into the query.
        val request = QueryVoucherRequest(templateData.sellerId, templateData.voucherId)
        // Resolve the remote API name for the current account type
        val userId = ConfigManager.getInstance().loginAdapter.messageBoxIdentifier
        val loginType = ConfigManager.getInstance().loginAdapter.getAccountType(userId)
        val mtopConfig = ConfigManager.getInstance().envParamsProvider.getRemoteApis(loginType)
        val api = mtopConfig.get("queryVoucherInfo") as String?
        if (TextUtils.isEmpty(api)) {
            callback.onError(ERROR_TYPE_QUERY, "")
            return
        }
        request.apiName = api
        ConnectionAdapterManager.instance().getConnection(1).asyncRequest(request, Voucher::class.java, object : IRemoteListener {
            override fun onError(i: Int, mtopResponse: MtopResponse, o: Any?) {
                val errorMsg = mtopResponse.retMsg
                callback.onError(ERROR_TYPE_QUERY, errorMsg)
            }

            override fun onSuccess(i: Int, mtopResponse: MtopResponse, baseOutDo: BaseOutDo?, o: Any?) {
                if (baseOutDo?.data == null) {
                    val errorMsg = mtopResponse.retMsg
                    callback.onError(ERROR_TYPE_QUERY, errorMsg)
                    return
                }
                val voucherModel = baseOutDo?.data as VoucherModel
                // Returns the notice that was passed to queryVoucher along with the parsed
                // voucher.
                callback.onShowVoucher(noticeVo, voucherModel)
            }
        })
    }

    /**
     * Values passed as the first argument of Callback.onError to say which call failed.
     */
    companion object {
        var ERROR_TYPE_COLLECT = 1
        val ERROR_TYPE_QUERY = 0
    }
}
