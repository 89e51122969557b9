/*
 * Hands the Resource's data and the page id to NullSafe.runIfAllNotNull with a
 * PageDataParseAction, which parses through this view model's floor factory.
 */
package com.alibaba.global.detail.ui

import app.common.resource.Resource
import g.c.h.c.page.pagedata.PageData
import app.util.NullSafe
import com.alibaba.global.detail.components.data.DetailModel

/**
 * 页面数据解析函数，产出 [PageData]
 */
internal class PageDataAction(val viewModel: ProductDetailViewModel) : (Resource<DetailModel>?, String?) -> PageData? {
    override fun invoke(t: Resource<DetailModel>?, u: String?): PageData? = NullSafe.runIfAllNotNull(t?.data, u, PageDataParseAction(this))
}
