/*
 * Keeps the gallery view model's selected index in step with the pager, and turns the enclosing
 * SwipeRefreshLayout off while the pager is dragging or settling, then back on once it is idle.
 */
package com.taobao.global.detail.components.gallery

import androidx.viewpager.widget.ViewPager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.jvm.internal.Ref

class GalleryPageChangeListener(val ref: Ref.ObjectRef<SwipeRefreshLayout>, val holder: GalleryProvider.GalleryViewHolder) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        holder.binding.viewModel?.selectIndex(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        ref.element?.setEnabled(state == ViewPager.SCROLL_STATE_IDLE)
    }
}
