/*
 * Carries one SKU's identity, stock, price and display data. Every constructor field has a
 * default, so an instance can be built from any subset of fields. Only title can change after
 * construction.
 */
package com.alibaba.global.detail.components.sku

import android.text.TextUtils
import com.alibaba.global.detail.components.common.LimitedAvailablePrice
import com.alibaba.global.detail.components.common.Price
import com.google.gson.JsonObject
import java.io.Serializable

class SkuInfo(
    val itemId: String = "",
    val skuId: String = "",
    val propPath: String = "",
    val maxBuyQuantity: Long = 0L,
    val stockQuantity: Long = 0L,
    val tag: String? = null,
    val image: String? = null,
    val price: Price? = null,
    val limitedAvailablePrice: LimitedAvailablePrice? = null,
    val quantityTips: String? = null,
    val tips: List<String>? = null,
    val addToCartParameters: Map<String, String>? = null,
    val utSellerId: String = "",
    val country: String? = null,
    val attrs: JsonObject? = null
) : Serializable {

    var title: String? = null

    /**
     * Returns the first tip, or an empty string when tips is null or empty, so callers never get
     * null.
     */
    val displayTip: String
        get() {
            tips?.firstOrNull()?.let {
                return it
            }
            return ""
        }

    /**
     * Returns false for both a null and an empty image string.
     */
    fun hasImage(): Boolean {
        return !TextUtils.isEmpty(image)
    }

}
