/*
 * Connects the template manager to a list adapter. The manager supplies view types and view
 * holders. Each model change re-indexes row positions and prefetches pending templates, and a
 * successful template update from the operator registers the new templates and notifies the rows
 * that use them. The listener only exists after attach, and rows can only be found after
 * onModelsChanged has run.
 */
package app.flow.dinamic

import android.content.Context
import app.flow.manager.FlowViewSupport
import app.flow.model.ViewTypeManager
import app.flow.support.FlowListener
import app.pipeline.result.FlowResult as TemplateResult
import app.pipeline.dx.template.DxTemplateInfo as DinamicTemplate
import com.taobao.global.dinamic.ext.engine.PelriToOperator
import flowview.adapter.FlowItemAdapter
import flowview.adapter.FlowItemModel
import kotlin.reflect.KClass

class DinamicFlowAdapter(private val dxOperator: PelriToOperator,
                         private val context: Context,
                         private val dinamicViewModelClass: KClass<*>,
                         private val dinamicViewHolderCreator: DinamicViewHolderFactory) :
    FlowViewSupport {
    /**
     * The manager reports dinamicViewModelClass as its only view-model type.
     */
    val templateManager = DinamicTemplateManager(
        dxOperator,
        context,
        mutableListOf(dinamicViewModelClass),
        dinamicViewHolderCreator
    )

    override fun getViewTypeProvider(): ViewTypeManager.ViewHolderProvider = templateManager

    override fun getAdapterPlugins(): List<FlowItemAdapter.ItemInterceptor> = ArrayList()

    override fun attach(baseAdapter: FlowItemAdapter) {
        dxOperator.addUpdateListener(object: FlowListener {
            override fun notifyResult(
                success: Boolean,
                result: TemplateResult,
                list: List<DinamicTemplate>
            ) {

                if (success) {
                    // Templates get their new view types before any row is notified.
                    templateManager.updateTemplates(list.toList())
                    // Positions come from the last onModelsChanged index; a template with no
                    // indexed rows adds no notification.
                    templateManager.getPositions(list).forEach { pos ->
                        baseAdapter.notifyItemChanged(pos, Any())
                    }
                }

            }
        })
    }

    override fun onModelsChanged(listViewModel: List<FlowItemModel>) {
        templateManager.indexViewModels(listViewModel)
        // prefetch templates
        dxOperator.prefetchTemplates(templateManager.getPendingTemplates())
    }

    /**
     * Delegates to registerTemplate, which either assigns a view type and renders the model's data
     * or leaves the template pending.
     */
    fun updateTemplate(targetTemplate: DinamicTemplate, viewModel: DinamicViewModel) {
        templateManager.registerTemplate(targetTemplate, viewModel)
    }
}
