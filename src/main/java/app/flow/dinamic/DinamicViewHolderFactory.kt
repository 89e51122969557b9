/*
 * Creates a view holder from a template render result and the operator; DinamicTemplateManager
 * calls it after rendering a local template view.
 */
package app.flow.dinamic

import android.view.ViewGroup
import app.pipeline.DxResult
import app.pipeline.DXRootView as DxView
import com.taobao.global.dinamic.ext.engine.PelriToOperator
import com.tmall.oversea.flowview.dinamic.DinamicViewHolder

interface DinamicViewHolderFactory {
    fun createViewHolder(parent: ViewGroup, dxResult: DxResult<DxView>, pelriToOperator: PelriToOperator): DinamicViewHolder<*>
}
