/*
 * Handles a voucher-collect result. When voucherData is present, it finds the voucher with the
 * same id in the page JSON, copies any non-null action style fields into that voucher's popAction,
 * refreshes the popup, and then shows a success or error toast. The JSON is edited in place. If
 * searching or editing fails, the error is logged and the popup refresh is skipped, but the toast
 * still shows.
 */
package app.pdp.voucher

import android.content.Context
import app.log.Logger
import app.ui.helper.ToastHelper
import com.alibaba.global.detail.components.voucher.VoucherCollectV2
import com.taobao.global.detail.components.dx.popup.DxPopup
import com.taobao.tmoversea.android.R
import com.google.gson.JsonObject

object VoucherCollector {
    /**
     * 领券结果 toast & 动态刷新领券状态
     */
    @JvmStatic
    fun collectVoucher(
        result: VoucherCollectV2,
        context: Context,
        data: JsonObject?,
        popup: DxPopup?
    ) {
        // A null voucherData ends the call with no JSON change and no toast.
        val collectData = result.voucherData
        if (collectData != null) {
            try {
                val promotionData = data?.getAsJsonObject("voucherPromotionData")
                val voucherListArray = promotionData?.getAsJsonArray("voucherList")
                // 找到匹配的券后即停止遍历
                run voucherLoop@{
                    voucherListArray?.forEach { outerVoucher ->
                        val voucherList = outerVoucher.getAsJsonObject()
                        val itemsArray = voucherList.getAsJsonArray("items")
                        itemsArray.forEach { item ->
                            val innerVoucher = item.getAsJsonObject()
                            val voucherIdJson = innerVoucher.get("voucherId")
                            val voucherId = voucherIdJson.getAsString()
                            // Ids are compared as strings, so a numeric result id of 123 matches a
                            // JSON voucherId written as either "123" or 123.
                            if (voucherId == collectData.voucherId?.toString()) {
                                val actionStyle = collectData.actionStyle
                                val popActionTextJson = actionStyle?.actionText
                                // Each style field is written only when it is non-null, so absent
                                // fields keep the popAction's current value; if popAction is
                                // missing, the call throws and lands in the catch below.
                                if (popActionTextJson != null) {
                                    innerVoucher.getAsJsonObject("popAction")
                                        .addProperty("actionText", popActionTextJson)
                                }
                                val popActionTextColor = actionStyle?.actionTextColor
                                if (popActionTextColor != null) {
                                    innerVoucher.getAsJsonObject("popAction")
                                        .addProperty("actionTextColor", popActionTextColor)
                                }
                                val popActionButtonColor = actionStyle?.actionBgColor
                                if (popActionButtonColor != null) {
                                    innerVoucher.getAsJsonObject("popAction")
                                        .addProperty("actionBgColor", popActionButtonColor)
                                }
                                val actionEnabled = actionStyle?.actionEnabled
                                if (actionEnabled != null) {
                                    innerVoucher.getAsJsonObject("popAction")
                                        .addProperty("actionEnabled", actionEnabled)
                                }
                                return@voucherLoop
                            }
                        }
                    }
                }
                popup?.update()

            } catch (e: Exception) {
                Logger.error("PDP", "DXTCollectVoucherEventHandler", "collect voucher error: ", e)
            }

            // A null success counts as failure. Either toast takes its text from toastMessage
            // first, then the error code's displayMessage, then a fixed string resource.
            val success = collectData.success == true
            if (success) {
                ToastHelper.showSuccessWithDuration(
                    context,
                    collectData.toastMessage ?: collectData.errorCode?.displayMessage
                    ?: context.getString(R.string.pdp_get_voucher_success),
                    false
                )
            } else {
                ToastHelper.showErrorWithDuration(
                    context,
                    collectData.toastMessage ?: collectData.errorCode?.displayMessage
                    ?: context.getString(R.string.pdp_get_voucher_failed),
                    false
                )
            }
        }
    }
}
