/*
 * A RecyclerView that answers every vertical scroll query with true, whatever the direction or how
 * far its content has already scrolled.
 */
package com.taobao.global.detail.widget

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.RecyclerView

class BottomSheetRecyclerView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {
    override fun canScrollVertically(direction: Int): Boolean {
        //始终报告可以纵向滚动
        return true
    }
}
