/*
 * Flattens a PageData into one floor list, in the order header, body, footer, then global.
 */
package com.alibaba.global.detail.ui

import androidx.arch.core.util.Function
import g.c.h.c.page.pagedata.PageData
import app.common.item.Floor

object AllItemsMapper : Function<PageData?, List<Floor>?> {
    override fun apply(pageData: PageData?): List<Floor>? {
        // Null page data gives null, but a page whose four lists are all null gives an empty list.
        if (pageData == null) { return null }
        val result = ArrayList<Floor>()
        pageData.headerList?.let { result.addAll(it) }
        pageData.bodyList?.let { result.addAll(it) }
        pageData.footerList?.let { result.addAll(it) }
        pageData.globalList?.let { result.addAll(it) }
        return result
    }
}
