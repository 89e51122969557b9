/*
 * Exposes the highlights component's title and text list as LiveData derived through map2 from the
 * page data.
 */
package com.alibaba.global.detail.components.highlights

import androidx.lifecycle.LiveData
import app.detail.contract.PageLiveModel

open class HighlightsViewModel(dataModel: HighlightsDataModel) : PageLiveModel<HighlightsDataModel>(dataModel) {

    /**
     * Both title and texts are null when the data or its bizData is null.
     */
    val title: LiveData<CharSequence?> = map2 {
        it?.bizData?.title
    }

    val texts: LiveData<List<String>?> = map2 {
        it?.bizData?.texts
    }
}
