/*
 * Exposes a small rating block's fields as separate values, each built by map2 from the data
 * model, which may be null, plus a click trigger. Text and image fields stay nullable, while
 * numeric ones get defaults.
 */
package com.alibaba.global.detail.components.smallrating

import android.app.Application
import app.detail.contract.PageLiveModel
import app.detail.event.ClickEventTrigger

open class SmallRatingViewModel(initData: SmallRatingDataModel, private val application: Application) : PageLiveModel<SmallRatingDataModel>(initData) {
    /**
     * A null model, null bizData or missing rating all give 0f, so this value is never null.
     */
    val rating = map2 {
        it?.bizData?.rating ?: 0f
    }

    val ratingNum = map2 {
        it?.bizData?.leftText
    }

    val soldCount = map2 {
        it?.bizData?.middleText
    }

    val rightText = map2 {
        it?.bizData?.rightText
    }

    val rightImgUrl = map2 {
        it?.bizData?.rightImgUrl
    }

    val rightImgRatio = map2 {
        it?.bizData?.rightImgRatio ?: 0f
    }

    val atmosphereImageUrl = map2 {
        it?.bizData?.atmosphereImageUrl
    }

    /**
     * The contentMargin style value, or 0f when it is absent, goes through dipToPx with the
     * application.
     */
    val _contentMargin = map2 {
        val margin = it?.getStyleFloatValue("contentMargin") ?: 0f

        dipToPx(margin, application)
    }

    //事件
    val itemClicker = ClickEventTrigger<Unit> {

    }
}
