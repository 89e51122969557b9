/*
 * Adds one margin value from DisplayUtil2 to VariationsViewModel, read once during construction
 * after the base constructor has received the data model and SkuInfo LiveData.
 */
package app.detail.variations

import androidx.lifecycle.LiveData
import com.alibaba.global.detail.components.sku.SkuInfo
import com.alibaba.global.detail.components.variations.VariationsDataModel
import com.alibaba.global.detail.components.variations.VariationsViewModel
import app.detail.track.DisplayUtil2

class VariationsDetailViewModel(
    initData: VariationsDataModel,
    skuInfo: LiveData<SkuInfo>
) : VariationsViewModel(initData, skuInfo) {
    val scale: Float = DisplayUtil2.contentMarginPx(this)
}
