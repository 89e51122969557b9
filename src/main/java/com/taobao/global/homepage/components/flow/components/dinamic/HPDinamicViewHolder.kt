/*
 * Dynamic-template holder for homepage models. After the parent's binding it applies the item's
 * background and tracks its exposure, for non-null items only. It returns DinamicComponentModel
 * directly as its bound model class instead of resolving it from the generic type.
 */
package com.taobao.global.homepage.components.flow.components.dinamic

import android.view.View
import com.tmall.oversea.flowview.dinamic.DinamicViewHolder
import dinamic.flow.DinamicComponentModel
import homepage.background.BackgroundHelper

class HPDinamicViewHolder(itemView: View) : DinamicViewHolder<DinamicComponentModel>(itemView) {
    override fun bindData(item: DinamicComponentModel?) {
        super.bindData(item)
        if (item != null) {
            BackgroundHelper.applyBackground(item, this@HPDinamicViewHolder)
            BackgroundHelper.trackExposure(item.getExposureBean())
        }
    }

    override fun getViewModelClass(): Class<*> {
        return DinamicComponentModel::class.java
    }
}
