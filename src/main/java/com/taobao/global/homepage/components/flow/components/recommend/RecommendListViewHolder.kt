/*
 * Hosts a recommendation list widget, taken from a RecommendComponent, inside a frame container
 * that is looked up in initViews.
 */
package com.taobao.global.homepage.components.flow.components.recommend

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.taobao.global.flowview.ui.base.BaseViewHolder
import recommend.flow.RecommendComponent
import com.taobao.tmoversea.android.R

class RecommendListViewHolder(itemView: View) : BaseViewHolder<RecommendComponent>(itemView) {
    private var container: FrameLayout? = null
    private var widgetView: ViewGroup? = null
    override fun bindData(item: RecommendComponent?) {
        // The widget is taken once, from the first item with a non-null holder, and then kept, so
        // later items bound here do not replace it.
        if(widgetView == null){
            widgetView = item?.getHolder()?.let { it.rootWidget.listContainer }
        }
        // Adding only into an empty container keeps the same widget from being attached twice
        // across rebinds; the container lookup in initViews must come first.
        if(container!!.childCount == 0){
            container!!.addView(widgetView)
        }
    }

    override fun initViews(itemView: View) {
        container = itemView.findViewById(R.id.recommend_container)
    }
}
