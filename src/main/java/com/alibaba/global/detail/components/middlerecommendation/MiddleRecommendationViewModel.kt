/*
 * Derives a title and product list from the first recommendation group and turns a requested link
 * into a PageLink event. requestRecommend writes to recommendEvents, and pageState hands that same
 * LiveData to the PageStateContract side, so observers of either see the same events.
 */
package com.alibaba.global.detail.components.middlerecommendation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.detail.contract.PageLiveModel
import app.detail.contract.PageLink
import app.detail.contract.PageStateContract
import app.detail.event.Event2
import com.alibaba.global.detail.components.data.CurrencyModel

open class MiddleRecommendationViewModel(initData: MiddleRecommendationDataModel,
                                    val currency: LiveData<CurrencyModel>
) : PageLiveModel<MiddleRecommendationDataModel>(initData), PageStateContract {

    /**
     * Both title and recommendations are null if recommendList is null or empty, because only
     * firstOrNull is read.
     */
    val title: LiveData<String?> = map2 {
        it?.bizData?.recommendList?.firstOrNull()?.title
    }

    val recommendations = map2<List<MiddleRecommendationDataModel.Product>?> {
        it?.bizData?.recommendList?.firstOrNull()?.products
    }

    val recommendEvents = MutableLiveData<Event2<PageLink>>()

    override val pageState: LiveData<Event2<PageLink>> get() = recommendEvents

    /**
     * A null link is ignored; because value is set directly rather than posted, calls must come
     * from the main thread.
     */
    fun requestRecommend(link: String?) {
        if (link != null)
            recommendEvents.value = Event2(PageLink(link, "storeRecommend"))
    }
}
