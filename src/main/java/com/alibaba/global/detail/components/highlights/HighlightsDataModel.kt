/*
 * Carries a highlights component's payload as an optional title and an optional list of texts.
 */
package com.alibaba.global.detail.components.highlights

import app.detail.contract.ComponentData

open class HighlightsDataModel :
    ComponentData<HighlightsDataModel.BizData>() {
    open class BizData(
        val title: String? = null,
        val texts: List<String>? = null
    )
}
