/*
 * Base holder for homepage components whose models carry exposure and background data. bindData
 * first draws the item through the subclass's renderItem. Then, only for a non-null item, it
 * applies the item's background to this holder and reports the item's exposure.
 */
package com.taobao.global.homepage.components.flow.components

import android.view.View
import com.taobao.global.flowview.ui.base.BaseViewHolder
import homepage.background.BackgroundHelper
import homepage.background.model.AbstractExposureModel
import homepage.background.model.BackgroundModelProvider

abstract class HomepageBaseViewHolder<T>(itemView: View) : BaseViewHolder<T>(itemView) where T : AbstractExposureModel, T : BackgroundModelProvider {

    override fun initViews(itemView: View) {
        // override this if view is needed
    }

    abstract fun renderItem(item: T?)

    override fun bindData(item: T?) {
        renderItem(item)

        if (item != null) {
            BackgroundHelper.applyBackground(item, this@HomepageBaseViewHolder)
            BackgroundHelper.trackExposure(item.exposureBean)
        }
    }

}
