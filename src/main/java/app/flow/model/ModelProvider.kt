/*
 * Builds the models for one data item; getType gives the key ModelRegistry stores it under.
 */
package app.flow.model

import flowview.adapter.FlowItemModel

interface ModelProvider {
    fun createModels(data: TypedModel): List<FlowItemModel>
    fun getType(): String
}
