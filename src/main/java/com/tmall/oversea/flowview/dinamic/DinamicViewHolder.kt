/*
 * A list view holder that renders its item by passing the model's data and a data context to a
 * template operator.
 */
package com.tmall.oversea.flowview.dinamic

import android.view.View
import app.pipeline.DxResult as DataContext
import app.pipeline.DXRootView as DataItem
import app.flow.dinamic.DinamicViewModel
import com.taobao.global.dinamic.ext.engine.PelriToOperator
import com.taobao.global.flowview.ui.base.BaseViewHolder

abstract class DinamicViewHolder<T: DinamicViewModel>(itemView: View) :
    BaseViewHolder<T>(itemView) {
    var operator: PelriToOperator? = null
    var dataContext: DataContext<DataItem>? = null

    override fun initViews(itemView: View) {

    }

    override fun bindData(viewModel: T?) {
        // Rendering happens only when both fields were assigned and the model carries data;
        // otherwise the holder keeps its previous content.
        if (operator != null && dataContext != null && viewModel != null && viewModel.data != null) {
            operator!!.renderTemplate(dataContext!!, viewModel.data!!)
        }
    }

}
