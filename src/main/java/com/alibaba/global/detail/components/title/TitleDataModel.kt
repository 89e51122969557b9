/*
 * Title component payload of text, images, share data, a wishlist flag and an atmosphere image,
 * all optional or defaulted so an empty BizData is valid.
 */
package com.alibaba.global.detail.components.title

import app.detail.contract.ComponentData
import com.alibaba.global.detail.components.common.Share

open class TitleDataModel : ComponentData<TitleDataModel.BizData>() {

    data class BizData(
            val text: String? = null,
            val imageUrl: String? = null,
            val share: Share? = null,
            val inWishlist: Boolean = false,
            val imageUrls: List<String>? = null,
            val atmosphereImageUrl: String? = null
    )

}
