/*
 * Extends the shared recommendation view model with a horizontal margin taken from the
 * "contentMargin" style value. The value is raised to at least 9 and scaled to design size by
 * DisplayUtil2. A missing value is treated as 0 and so becomes 9.
 */
package com.taobao.global.detail.components.middlerecommendation

import android.app.Application
import androidx.lifecycle.LiveData
import app.detail.track.DisplayUtil2
import com.alibaba.global.detail.components.data.CurrencyModel
import com.alibaba.global.detail.components.middlerecommendation.MiddleRecommendationDataModel
import com.alibaba.global.detail.components.middlerecommendation.MiddleRecommendationViewModel
import kotlin.math.max

class TmgMiddleRecommendationViewModel(initData: MiddleRecommendationDataModel, currency: LiveData<CurrencyModel>,application: Application) : MiddleRecommendationViewModel(initData, currency) {
    /**
     * Example: a margin of 4 becomes 9 before scaling, and 12 stays 12.
     */
    val horizontalMargin = map2 { data?.getStyleFloatValue("contentMargin").let { DisplayUtil2.scaleToDesign(max(it ?: 0f, 9f), application) } }
}
