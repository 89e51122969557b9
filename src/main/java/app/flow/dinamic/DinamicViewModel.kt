/*
 * List model holding one dinamic template, its JSON data and the local template that was resolved
 * for it.
 */
package app.flow.dinamic

import app.pipeline.dx.template.DxTemplateInfo as DinamicTemplate
import com.alibaba.fastjson.JSONObject
import flowview.adapter.FlowItemModel

open class DinamicViewModel : FlowItemModel {
    /**
     * Must be set before getViewType, indexViewModels or registerTemplate read it; lateinit throws
     * otherwise.
     */
    lateinit var template: DinamicTemplate
    var data: JSONObject? = null
    var availableTemplate: DinamicTemplate? = null

    override fun computePayload(other: FlowItemModel): Any? {
        return FlowItemModel.noChangePayload
    }

    override fun isContentTheSame(other: FlowItemModel): Boolean {
        var same = other is DinamicViewModel
        if (same) {
            // Content is unchanged when both resolved templates are equal, or when this resolved
            // template equals the other model's requested template.
            same =
                availableTemplate == (other as DinamicViewModel).availableTemplate
                        || availableTemplate == other.template
        }
        return same
    }

    override fun isSameItem(other: FlowItemModel): Boolean {
        // Item identity is the data object; when the other model is not a DinamicViewModel, the
        // comparison is against null.
        return data == (other as? DinamicViewModel)?.data
    }

}
