/*
 * Maps type strings to providers and resolves one data item into models. Every interceptor is run
 * over the list that comes back.
 */
package app.flow.model

import flowview.adapter.FlowItemModel

open class ModelRegistry {
    val providers = mutableMapOf<String, ModelProvider>()
    val modelInterceptors = ArrayList<ModelInterceptor>()

    open fun resolveModels(data: TypedModel): List<FlowItemModel> {
        // An unregistered type yields an empty list, which is still passed to the interceptors.
        val list = providers.get(data.type)?.createModels(data) ?: ArrayList()
        if (modelInterceptors.isNotEmpty()) {
            for (interceptor in modelInterceptors) interceptor.intercept(list)
        }
        return list
    }

    fun registerProvider(viewModelProvider: ModelProvider) {
        // Registering a second provider with the same type replaces the first.
        providers.put(viewModelProvider.getType(), viewModelProvider)
    }
}
