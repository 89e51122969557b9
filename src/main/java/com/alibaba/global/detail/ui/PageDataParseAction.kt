/*
 * Builds or reuses the PageData for a page id by passing the id, the model and the view model's
 * floorVmFactory2 to DetailDataParser.getOrCreatePage.
 */
package com.alibaba.global.detail.ui

import g.c.h.c.page.pagedata.PageData
import com.alibaba.global.detail.components.data.DetailModel
import com.alibaba.global.detail.data.DetailDataParser

/**
 * 按 id 解析 [DetailModel]，产出 [PageData]
 */
internal class PageDataParseAction(private val parent: PageDataAction) : (DetailModel, String) -> PageData? {
    override fun invoke(data: DetailModel, id: String): PageData? = DetailDataParser.getOrCreatePage(id, data, parent.viewModel.floorVmFactory2)
}
