/*
 * Builds list models for typed data of type "dinamic": a parser result becomes a one-item list,
 * and a null result becomes an empty list.
 */
package app.flow.dinamic

import app.flow.model.ModelProvider
import app.flow.model.TypedModel
import flowview.adapter.FlowItemModel

class DinamicViewModelParser(private val parser: (model: TypedModel) -> DinamicViewModel?): ModelProvider {

    override fun getType(): String = "dinamic"

    override fun createModels(data: TypedModel): List<FlowItemModel> {
        return parser(data)?.let { mutableListOf<FlowItemModel>(it) } ?: ArrayList<FlowItemModel>()
    }

}
