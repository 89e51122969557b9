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
        val collectData = result.voucherData
        if (collectData != null) {
            // A failure while patching the data is only logged. The toast below still runs, but
            // popup.update is skipped.
            try {
                val promotionData = data?.v("voucherPromotionData")
                val voucherListArray = promotionData?.u("voucherList")
                // 找到匹配的券后即停止遍历
                run voucherLoop@{
                    voucherListArray?.forEach { outerVoucher ->
                        val voucherList = outerVoucher.e()
                        val itemsArray = voucherList.u("items")
                        itemsArray.forEach { item ->
                            val innerVoucher = item.e()
                            val voucherIdJson = innerVoucher.t("voucherId")
                            val voucherId = voucherIdJson.h()
                            if (voucherId == collectData.voucherId) {
                                val actionStyle = collectData.actionStyle
                                val popActionTextJson = actionStyle?.actionText
                                // Each style field is written only when present. Missing fields
                                // keep whatever popAction already held.
                                if (popActionTextJson != null) {
                                    innerVoucher.v("popAction")
                                        .q("actionText", popActionTextJson)
                                }
                                val popActionTextColor = actionStyle?.actionTextColor
                                if (popActionTextColor != null) {
                                    innerVoucher.v("popAction")
                                        .q("actionTextColor", popActionTextColor)
                                }
                                val popActionButtonColor = actionStyle?.actionBgColor
                                if (popActionButtonColor != null) {
                                    innerVoucher.v("popAction")
                                        .q("actionBgColor", popActionButtonColor)
                                }
                                val actionEnabled = actionStyle?.actionEnabled
                                if (actionEnabled != null) {
                                    innerVoucher.v("popAction")
                                        .p("actionEnabled", actionEnabled)
                                }
                                return@voucherLoop
                            }
                        }
                    }
                }
                // Runs whether or not a matching voucher was found.
                popup?.update()

            } catch (e: Exception) {
                Logger.error("PDP", "DXTCollectVoucherEventHandler", "collect voucher error: ", e)
            }

            // A null success counts as failure.
            val success = collectData.success == true
            if (success) {
                // Message order is toastMessage, then errorCode.displayMessage, then the default
                // string. The error branch uses the same order.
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
