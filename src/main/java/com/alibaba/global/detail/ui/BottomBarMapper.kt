/*
 * Picks the bottom bar view model out of page data, taking the first footer floor.
 */
package com.alibaba.global.detail.ui

import androidx.arch.core.util.Function
import com.alibaba.global.detail.components.bottombar.BottomBarViewModel
import g.c.h.c.page.pagedata.PageData

internal object BottomBarMapper : Function<PageData?, BottomBarViewModel?> {
    override fun apply(input: PageData?): BottomBarViewModel? {
        // A null input, a null or empty footer list, or a first footer of another type all give
        // null.
        return input?.footerList?.getOrNull(0) as? BottomBarViewModel
    }
}
