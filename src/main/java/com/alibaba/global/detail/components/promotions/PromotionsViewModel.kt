/*
 * Exposes promotion component data as observable values for a view, and routes clicks through a
 * trigger whose live data backs the contract's promotion event.
 */
package com.alibaba.global.detail.components.promotions

import androidx.lifecycle.LiveData
import app.detail.contract.PageLiveModel
import app.detail.contract.PromotionContract
import app.detail.event.ClickEventTrigger
import app.detail.event.Event2

open class PromotionsViewModel(initData: PromotionDataModel) : PageLiveModel<PromotionDataModel>(initData), PromotionContract {

    /**
     * Supplies the current bizData as the click payload, or null when there is no data.
     */
    val itemClicker = ClickEventTrigger<PromotionDataModel.BizData> {
        data?.bizData
    }

    val title = this.map2 {
        it?.bizData?.title
    }

    /**
     * Reads the first content of the first promotion info. An empty list or a missing field at any
     * step yields null.
     */
    public val firstPromotionTitle = this.map2 {
        it?.bizData?.promotionInfos?.firstOrNull()?.contents?.firstOrNull()?.text
    }

    public val firstPromotionIcon = this.map2 {
        it?.bizData?.promotionInfos?.firstOrNull()?.contents?.firstOrNull()?.iconUrl
    }

    val atmosphereImageUrl = this.map2 {
        it?.bizData?.atmosphereImageUrl
    }

    override val promotion: LiveData<Event2<PromotionDataModel.BizData>>
        get() = itemClicker.liveData
}
