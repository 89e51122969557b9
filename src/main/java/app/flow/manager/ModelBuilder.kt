/*
 * Turns a list of typed data into FlowItemModels. Each item is resolved through the provider
 * registry. Each resulting model then passes through the transformer registered for its class, if
 * any, and then through every global transformer in order. A null result at any step drops that
 * model. afterProcess registers transformers, and an empty class list makes a transformer global.
 */
package app.flow.manager

import app.flow.model.ModelProvider
import app.flow.model.ModelRegistry
import app.flow.model.TypedModel
import flowview.adapter.FlowItemModel
import kotlin.reflect.KClass

open class ModelBuilder {


    val providerRegistry = ModelRegistry()
    /**
     * Keyed by a model's runtime class and holding one transformer per class; a later registration
     * for the same class replaces the earlier one.
     */
    val typeTransformers: MutableMap<KClass<*>, (FlowItemModel) -> FlowItemModel?> =
        LinkedHashMap()
    val globalTransformers: MutableList<(FlowItemModel) -> FlowItemModel?> = ArrayList()

    fun registerProvider(provider: ModelProvider) {
        providerRegistry.registerProvider(provider)
    }

    /**
     * For example, afterProcess(listOf(A::class, B::class)) { ... } stores the same lambda under
     * both classes, while afterProcess { ... } appends it to the global list.
     */
    fun afterProcess(
        viewModelType: List<KClass<*>> = ArrayList(),
        afterProcess: (FlowItemModel) -> FlowItemModel?
    ) {
        if (viewModelType.isNotEmpty())
            viewModelType.forEach {
                typeTransformers.put(it, afterProcess)
            }
        else {
            globalTransformers.add(afterProcess)
        }
    }


    /**
     * 将数据转换为 ViewModel 列表，转换结果为 null 的会被丢弃
     */
    open fun <T : TypedModel> buildModels(
        sections: List<T>,
        afterProcess: ((List<FlowItemModel>) -> Unit)? = null
    ): List<FlowItemModel> {
        // Sized for about two models per section; the list grows if a section yields more.
        val temp = ArrayList<FlowItemModel>(sections.size * 2)
        for (it in sections) {
            val modelList = providerRegistry.resolveModels(it)
            for (model in modelList) {
                var newModel: FlowItemModel? = model
                // Lookup matches the exact runtime class only, so a subclass of a registered class
                // gets no type transformer.
                if (typeTransformers.containsKey(model::class)) {
                    newModel = typeTransformers.get(model::class)!!.invoke(model)
                }
                if (newModel != null) {
                    // Each global transformer receives the previous one's output; once one returns
                    // null, the ?.let skips the rest.
                    globalTransformers.forEach {
                        newModel = newModel?.let { current -> it.invoke(current) }
                    }
                }
                if (newModel != null) {
                    temp.add(newModel!!)
                }
            }
        }

        // The callback receives the mutable result list itself, so changes it makes are part of
        // what is returned.
        afterProcess?.invoke(temp)
        return temp
    }
}
