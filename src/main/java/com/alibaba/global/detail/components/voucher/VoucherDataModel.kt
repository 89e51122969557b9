/*
 * Describes the voucher component's business data: tracking parameters, a title block with a link
 * and line limit, a preview list with a more icon, and an atmosphere image URL.
 */
package com.alibaba.global.detail.components.voucher

import app.detail.contract.ComponentData
import com.google.gson.JsonObject
import java.io.Serializable

/**
 * Binds BizData as the payload type of ComponentData, which the view model reads through bizData.
 */
class VoucherDataModel : ComponentData<VoucherDataModel.BizData>() {

    data class BizData(
            /**
             * 埋点参数
             */
            val params: JsonObject? = null,
            val titleContentMore: TitleContentMore? = null,
            val voucherPreview: VoucherPreview? = null,
            val atmosphereImageUrl: String? = null
    )

    /**
     * numberOfLine defaults to 0, and the view model passes it on unchanged as the subtitle's
     * maximum line count.
     */
    data class TitleContentMore(
            val content: String? = null,
            val jumpURL: String? = null,
            /**
             *  0 multi line, 1 --> show one line
             */
            val numberOfLine: Int = 0,
            val title: String? = null
    ) : Serializable

    /**
     * previewList may be null; nothing here limits its length.
     */
    data class VoucherPreview(
            val moreIconUrl: String? = null,
            val previewList: List<String>? = null
    ) : Serializable
}
