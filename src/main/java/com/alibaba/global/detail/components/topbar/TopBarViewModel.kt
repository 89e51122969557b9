/*
 * Top bar view model that always reports itself floating and exposes its tabs paired with the
 * page's floors.
 */
package com.alibaba.global.detail.components.topbar

import androidx.lifecycle.LiveData
import app.common.item.Floor
import app.detail.contract.PageLiveModel
import g.c.h.c.page.pagedata.PageData
import com.alibaba.global.detail.arch.lifecycle.TransformationsExt

open class TopBarViewModel(initData: TopBarDataModel, pageData: LiveData<PageData?>) : PageLiveModel<TopBarDataModel>(initData) {
    /**
     * Pairs the tab list with the page's bodyList; either side is null when its source value is
     * null.
     */
    val viewData: LiveData<Pair<List<TopBarDataModel.Item?>?, List<Floor?>?>> = TransformationsExt.mapTwo(liveData,
            pageData) { model: TopBarDataModel?, page: PageData? -> Pair(model?.bizData, page?.bodyList) }

    override val isFloating: Boolean
        get() = true
}
