/*
 * Handles a DX voucher-collect event. The first argument, a fastjson object, is converted to Gson
 * and passed to the detail repository's voucher-collect call. On success the response data is
 * posted on the default EventBus for other subscribers, and an empty or error response shows the
 * same failure toast. Without a JSON first argument nothing is sent.
 */
package com.taobao.global.detail.components.dx.event

import app.detail.response.ApiEmptyResponse
import app.detail.response.ApiErrorResponse
import app.detail.response.ApiSuccessResponse
import app.detail.DetailProvider
import app.detail.track.JsonUtil
import app.flow.support.safeTake
import app.flow.track.FlowTracker
import app.pipeline.ActionContext
import g.r.f.q.w0.property.BaseProp
import app.platform.PlatformInfo
import app.ui.helper.ToastHelper
import com.alibaba.fastjson.JSONObject
import com.alibaba.global.detail.components.voucher.VoucherCollectV2
import com.taobao.global.detail.ui.TmgProductDetailActivity
import com.taobao.tmoversea.android.R
import org.greenrobot.eventbus.EventBus

class DXTCollectVoucherEventHandler(activity: TmgProductDetailActivity) : FlowTracker {
    override fun handle(prop: BaseProp?, args: Array<Any?>?, actionContext: ActionContext?, event: String?) {
        var jsonData = args?.safeTake<JSONObject>(0)
        val application = PlatformInfo.getApplication()
        val repository = DetailProvider.createRepository(application)
        val data = jsonData?.let { JsonUtil.fastJsonToGson(it) }
        data?.let {
            repository.collectVoucherV2(it) {
                // The callback runs with the response as its receiver, so this is the API
                // response.
                val response = this
                val context = PlatformInfo.getContext()
                // Every outcome except success ends at the same toast, so the user cannot tell an
                // empty response from an error here.
                when (response) {
                    is ApiSuccessResponse -> EventBus.getDefault().post(response.data)
                    is ApiEmptyResponse -> {
                        ToastHelper.showErrorWithDuration(context, context.getString(R.string.pdp_get_voucher_failed), false)
                    }
                    is ApiErrorResponse -> {
                        ToastHelper.showErrorWithDuration(context, context.getString(R.string.pdp_get_voucher_failed), false)
                    }

                }

            }
        }
    }

    override fun getStartTime(): Long
        = -4758090730003299316

}
