/*
 * Maps dinamic templates to list view types. A template whose local copy has the same identifier
 * gets a view type keyed by that identifier. Otherwise it stays in pendingTemplates until a later
 * updateTemplates call finds it. getViewType looks a model up by identifier, then by name, and
 * createViewHolder turns a view type back into a template view. indexViewModels records which rows
 * use each template so that callers can refresh them.
 */
package app.flow.dinamic

import android.content.Context
import android.view.ViewGroup
import app.flow.model.ViewTypeIdGenerator
import app.flow.model.ViewTypeManager
import app.pipeline.dx.template.DxTemplateInfo as DinamicTemplate
import com.taobao.global.dinamic.ext.engine.PelriToOperator
import com.taobao.global.flowview.ui.base.BaseViewHolder
import flowview.adapter.FlowItemModel
import kotlin.reflect.KClass

open class DinamicTemplateManager(private val dxOperator: PelriToOperator,
                             private val context: Context,
                             private val dinamicClazz: List<KClass<*>>,
                             private val dinamicViewHolderCreator: DinamicViewHolderFactory): ViewTypeManager.ViewHolderProvider {
    /**
     * Identifier to view type, for templates whose local copy has exactly that identifier.
     */
    private val identifierToId = LinkedHashMap<String, Int>()
    /**
     * Name to view type; getViewType reads it only when the identifier has no entry.
     */
    private val nameToId = LinkedHashMap<String, Int>()
    /**
     * View types assigned by name, each paired with a local template whose identifier differs from
     * the requested one.
     */
    private val idToFallbackTemplate = LinkedHashMap<Int, DinamicTemplate>()
    private val idToAvailableTemplate = LinkedHashMap<Int, DinamicTemplate>()

    /**
     * Unresolved templates keyed by identifier; a repeat entry replaces the earlier one, and
     * getPendingTemplates lists them for prefetching.
     */
    private val pendingTemplates = LinkedHashMap<String, DinamicTemplate>()
    /**
     * Template identifier to the list positions of the models that use it; indexViewModels
     * rebuilds it.
     */
    private val templateIdToPositions = LinkedHashMap<String, MutableList<Int>>()

    override fun getViewType(viewModel: FlowItemModel): Int? {
        if (viewModel is DinamicViewModel) {
            // The identifier match wins. The name map is used only when there is no identifier
            // entry, and null means this provider has no view type for the model.
            return identifierToId[viewModel.template.identifier] ?: {
                nameToId[viewModel.template.name]
            }()
        }

        return null
    }

    override fun getViewModelTypes(): List<KClass<*>> = dinamicClazz

    override fun createViewHolder(viewType: Int, parent: ViewGroup): BaseViewHolder<*>? {

        // Looks in the exact-match map first, then in the name-keyed fallback map.
        var availableTemplate: DinamicTemplate? =
            idToAvailableTemplate[viewType] ?: idToFallbackTemplate[viewType]

        if (availableTemplate != null) {
            // The template is resolved locally again; with no local copy, null is returned and no
            // holder is created.
            val localTemplate = dxOperator.findLocalTemplate(availableTemplate)
            if (localTemplate != null) {
                val result = dxOperator.obtainTemplateView(parent.context, localTemplate)
                return dinamicViewHolderCreator.createViewHolder(parent, result, dxOperator)
            }
        }

        return null
    }

    /**
     * Example: with A indexed at [0, 3] and B at [5], getPositions([A, B]) returns [0, 3, 5]; a
     * template listed twice repeats its positions.
     */
    fun getPositions(list: List<DinamicTemplate>): List<Int> {

        val positions = mutableListOf<Int>()
        list.forEach {
            val pos = templateIdToPositions[it.identifier]
            if (pos != null) {
                positions.addAll(pos)
            }
        }
        return positions
    }

    fun getPendingTemplates(): List<DinamicTemplate> {
        return pendingTemplates.values.toList()
    }

    fun registerTemplate(targetTemplate: DinamicTemplate, viewModel: DinamicViewModel) {
        val availableTemplate = dxOperator.findLocalTemplate(targetTemplate)

        // Templates not available locally with the same identifier are queued for download
        if (availableTemplate == null || availableTemplate.identifier != targetTemplate.identifier) {
            pendingTemplates[targetTemplate.identifier] = targetTemplate
            return
        }

        if (availableTemplate.identifier == targetTemplate.identifier) {
            // Each identifier gets a view type once; a repeat call reuses it and still sets this
            // model's availableTemplate.
            if (!identifierToId.containsKey(availableTemplate.identifier)) {
                // Each new identifier takes a fresh id from the shared generator.
                val viewType = ViewTypeIdGenerator.getInstance().nextViewType()
                idToAvailableTemplate[viewType] = availableTemplate
                identifierToId[availableTemplate.identifier] = viewType
            }
        } else {
            if (nameToId.containsKey(targetTemplate.name)) {
                return
            }
            val viewType = ViewTypeIdGenerator.getInstance().nextViewType()
            nameToId[targetTemplate.name] = viewType
            idToFallbackTemplate[viewType] = availableTemplate
        }

        // The model keeps the resolved local template, which isContentTheSame compares.
        viewModel.availableTemplate = availableTemplate
        // Data is rendered only when the model has some; a model with null data is only
        // registered.
        if (viewModel.data != null) {
            dxOperator.renderTemplateWithData(context, availableTemplate, viewModel.data!!)
        }


    }

    fun indexViewModels(listViewModel: List<FlowItemModel>) {
        // Positions are rebuilt from scratch on each call, so rows from an earlier list are not
        // kept.
        templateIdToPositions.clear()
        val size = listViewModel.size

        // Example: models [D(a), X, D(a), D(b)] give a -> [0, 2] and b -> [3]; models that are not
        // DinamicViewModel are skipped.
        for (i in 0 until size) {
            if (listViewModel[i] is DinamicViewModel) {
                val vm: DinamicViewModel = listViewModel[i] as DinamicViewModel
                val templateId = vm.template.identifier

                val pos = templateIdToPositions[templateId]
                if (pos != null) {
                    pos.add(i)
                } else {
                    templateIdToPositions[templateId] = mutableListOf(i)
                }
            }
        }
    }

    fun updateTemplates(updateTemplates: List<DinamicTemplate>) {

        for (successTemplate in updateTemplates) {
            val availableTemplate = dxOperator.findLocalTemplate(successTemplate)

            // A missing local copy, or one with a different identifier, stays pending.
            if (availableTemplate == null || availableTemplate.identifier != successTemplate.identifier)
                pendingTemplates[successTemplate.identifier] = successTemplate
            if (availableTemplate == null) continue

            // An exact match leaves the pending queue.
            if (availableTemplate.identifier == successTemplate.identifier)
                pendingTemplates.remove(successTemplate.identifier)

            if (availableTemplate.identifier == successTemplate.identifier) {
                // Unlike registerTemplate, a new view type is drawn on every call and replaces the
                // identifier's mapping; the earlier id stays in idToAvailableTemplate.
                val viewType = ViewTypeIdGenerator.getInstance().nextViewType()
                identifierToId[availableTemplate.identifier] = viewType
                idToAvailableTemplate[viewType] = availableTemplate
            } else {
                // A local copy with a different identifier is given a view type under its own
                // name, while the requested template stays pending.
                val viewType = ViewTypeIdGenerator.getInstance().nextViewType()
                nameToId[availableTemplate.name] = viewType
                idToFallbackTemplate[viewType] = availableTemplate
            }

        }

    }
}
