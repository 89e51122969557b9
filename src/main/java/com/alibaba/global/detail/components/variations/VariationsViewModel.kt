/*
 * Derives the variations section's display values from its page data and the given SKU info:
 * titles, a reordered image list, its count and the size chart link. imageCount is mapped from
 * images, so it updates whenever the reordered list does. Two click triggers supply values when
 * fired, and the item clicker's live data is exposed as title10 for the title contract.
 */
package com.alibaba.global.detail.components.variations

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.detail.contract.PageLiveModel
import app.detail.contract.TitleContract
import app.detail.event.ClickEventTrigger
import app.detail.event.Event2
import com.alibaba.global.detail.components.sku.SkuInfo

open class VariationsViewModel(
        initData: VariationsDataModel,
        private val skuInfo: LiveData<SkuInfo>
) : PageLiveModel<VariationsDataModel>(initData), TitleContract {

    val title: LiveData<CharSequence?> = map2 { it?.bizData?.title }

    val skuTitle: LiveData<CharSequence?> = Transformations.map(skuInfo) { it?.title }

    val images: LiveData<List<String>?> = map2 {
        val bizData = it?.bizData
        val images = bizData?.images
        if (images.isNullOrEmpty()) null
        else {
            // Selected image first, followed by the others in their original order
            val pos = bizData!!.selectedIndex
            ArrayList<String>().apply {
                add(images[pos])
                if (pos > 0) {
                    addAll(images.subList(0, pos))
                }
                if (pos < images.size - 1) {
                    addAll(images.subList(pos + 1, images.size))
                }
            }
        }
    }

    val imageCount: LiveData<Int?> = Transformations.map(images) { it?.size ?: 0 }

    val sizeChartUrl: LiveData<String?> = map2 { it?.bizData?.sizeChartURL }

    val sizeChartClicker: ClickEventTrigger<String> = ClickEventTrigger<String> {
        data?.bizData?.sizeChartURL
    }

    val itemClicker = ClickEventTrigger<String> {
        return@ClickEventTrigger ""
    }

    /**
     * Because this is a getter, itemClickState, declared below, is already set whenever it is read
     * after construction.
     */
    override val title10: LiveData<Event2<String>> get() = itemClickState

    private val itemClickState = itemClicker.liveData
}
