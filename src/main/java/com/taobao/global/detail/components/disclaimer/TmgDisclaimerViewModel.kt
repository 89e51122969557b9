/*
 * Extends the shared disclaimer view model and, at construction, passes map2 a function that turns
 * the contentMargin style value into a device-scaled margin.
 */
package com.taobao.global.detail.components.disclaimer

import android.app.Application
import com.alibaba.global.detail.components.disclaimer.DisclaimerDataModel
import com.alibaba.global.detail.components.disclaimer.DisclaimerViewModel
import app.detail.track.DisplayUtil2
import kotlin.math.max

/**
 * TMG 免责说明 组件ViewModel
 *
 * contentMargin 最小为 9，根据手机尺寸会自适应变化。
 */
class TmgDisclaimerViewModel(initData: DisclaimerDataModel,application: Application) : DisclaimerViewModel(initData) {

    init {
        // A missing value falls back to 0 and is raised to 9. A value of 12 stays 12 before
        // scaling.
        map2 { DisplayUtil2.scaleToDesign(max(data?.getStyleFloatValue("contentMargin") ?: 0f, 9f),application) }
    }

}
