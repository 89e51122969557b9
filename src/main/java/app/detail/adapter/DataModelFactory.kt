/*
 * Base for factories that turn component data of their declared type strings into page models;
 * subclasses also supply the model class the registry uses when parsing JSON.
 */
package app.detail.adapter

import app.detail.contract.BasePageModel
import app.detail.contract.ComponentData

abstract class DataModelFactory<out D : ComponentData<*>> {

    abstract fun getTypes(): List<String>

    abstract fun getModelClass(): Class<@UnsafeVariance D>?

    abstract fun createViewModel(data: @UnsafeVariance D): BasePageModel<*>?

    open fun createModels(dataModels: List<@UnsafeVariance D>): List<BasePageModel<*>> {
        // Keeps input order and skips any item whose createViewModel returns null, so the result
        // can be shorter than the input.
        return ArrayList<BasePageModel<*>>().apply {
            dataModels.forEach {
                val model = createViewModel(it)
                if (model != null) {
                    add(model)
                }
            }
        }
    }
}
