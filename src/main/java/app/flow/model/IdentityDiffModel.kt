/*
 * Reports every other model as the same item with the same content, and returns
 * FlowItemModel.noChangePayload as the payload.
 */
package app.flow.model

import flowview.adapter.FlowItemModel

class IdentityDiffModel : FlowItemModel {
    override fun isSameItem(other: FlowItemModel): Boolean {
        return true
    }

    override fun isContentTheSame(other: FlowItemModel): Boolean {
        return true
    }

    override fun computePayload(other: FlowItemModel): Any? {
        return FlowItemModel.noChangePayload
    }
}
