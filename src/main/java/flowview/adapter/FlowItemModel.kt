/*
 * Defines how list items compare themselves and adapts that to DiffUtil through diffCallback,
 * which FlowItemAdapter hands to its differ. Each callback asks the old item about the new one.
 */
package flowview.adapter

import androidx.recyclerview.widget.DiffUtil

interface FlowItemModel {
    fun isSameItem(other: FlowItemModel): Boolean
    fun isContentTheSame(other: FlowItemModel): Boolean
    fun computePayload(other: FlowItemModel): Any?

    companion object FlowItemDiff {

        // A single marker object, equal only to itself, so payloads can be checked by identity.
        val noChangePayload = Any()

        val diffCallback: DiffUtil.ItemCallback<FlowItemModel> = object : DiffUtil.ItemCallback<FlowItemModel>() {
            override fun areItemsTheSame(oldItem: FlowItemModel, newItem: FlowItemModel): Boolean {
                return oldItem.isSameItem(newItem)
            }

            override fun areContentsTheSame(oldItem: FlowItemModel, newItem: FlowItemModel): Boolean {
                return oldItem.isContentTheSame(newItem)
            }

            override fun getChangePayload(oldItem: FlowItemModel, newItem: FlowItemModel): Any? {
                return oldItem.computePayload(newItem)
            }
        }
    }
}
