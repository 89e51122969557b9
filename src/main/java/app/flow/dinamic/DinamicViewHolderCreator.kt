/*
 * Builds the default view holder for a rendered template. It wraps the rendered root view, or an
 * empty View if rendering gave none, and stores the operator and the render result on the holder.
 */
package app.flow.dinamic

import android.view.View
import android.view.ViewGroup
import app.pipeline.DxResult
import app.pipeline.DXRootView as DxView
import com.taobao.global.dinamic.ext.engine.PelriToOperator
import com.tmall.oversea.flowview.dinamic.DefaultDinamicViewHolder
import com.tmall.oversea.flowview.dinamic.DinamicViewHolder

class DinamicViewHolderCreator : DinamicViewHolderFactory {
    override fun createViewHolder(parent: ViewGroup, dxResult: DxResult<DxView>, pelriToOperator: PelriToOperator): DinamicViewHolder<DinamicViewModel> {
        val vh = DefaultDinamicViewHolder<DinamicViewModel>(dxResult.result ?: View(parent.context))
        vh.operator = pelriToOperator
        vh.dataContext = dxResult
        return vh
    }

}
