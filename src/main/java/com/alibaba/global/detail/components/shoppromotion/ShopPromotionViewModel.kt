/*
 * Derives the view's data from the shop promotion model through map2: rolling texts with their
 * interval, and adapter items paired with a total. A click trigger builds a page link from the
 * detail URL. pageState forwards that trigger's live data so navigation follows clicks.
 */
package com.alibaba.global.detail.components.shoppromotion

import androidx.lifecycle.LiveData
import app.detail.contract.PageLink
import app.detail.contract.PageLiveModel
import app.detail.contract.PageStateContract
import app.detail.event.ClickEventTrigger
import app.detail.event.Event2

open class ShopPromotionViewModel(dataModel: ShopPromotionDataModel) :
        PageLiveModel<ShopPromotionDataModel>(dataModel),
        PageStateContract {


    /**
     * The getter reads itemClicker on each access, so using the field declared below is fine once
     * construction finishes.
     */
    override val pageState: LiveData<Event2<PageLink>>
        get() = itemClicker.liveData

    // Falls back to the title when there are no rolling texts
    val rollingTexts = map2 {
        val texts = it?.bizData?.rollingTextModel?.rollingTextContent
        if (!texts.isNullOrEmpty()) {
            return@map2 texts
        } else {
            return@map2 it?.bizData?.title?.let { listOf(it) }
        }
    }

    val rollingInterval = map2 {
        val rollingTextModel = it?.bizData?.rollingTextModel
        val texts = rollingTextModel?.rollingTextContent
        // When rollingTexts fell back to the title, the interval is 0.
        return@map2 if (rollingTextModel != null && !texts.isNullOrEmpty()) {
            rollingTextModel.rollingInterval
        } else {
            0
        }
    }

    val adapterData = map2 {
        // A missing total becomes 0, but missing items stay null.
        return@map2 Pair<List<String>?, Int>(
                it?.bizData?.items, it?.bizData?.total ?: 0
        )
    }

    val itemClicker: ClickEventTrigger<PageLink> = ClickEventTrigger {
        // When detailPageUrl is null, the trigger yields null instead of a PageLink.
        val link: String? = data?.bizData?.detailPageUrl
        return@ClickEventTrigger link?.let { PageLink(it) }
    }
}
