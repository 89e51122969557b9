/*
 * Maps type strings to factories and uses the factory for a type both to parse a JSON object into
 * component data and to build page models from that data. Factories must be registered before
 * lookups, since every other method returns null for a type with no factory.
 */
package app.detail.adapter

import app.detail.contract.BasePageModel
import app.detail.contract.ComponentData
import app.util.fromJsonObject
import com.google.gson.JsonObject

class DataModelFactoryRegistry {

    /**
     * Per type, the newest registration sits first; only index 0 is ever read.
     */
    private val factoriesByType = LinkedHashMap<String, MutableList<DataModelFactory<ComponentData<*>>>>()

    fun findFactory(type: String?): DataModelFactory<ComponentData<*>>? {
        if (type == null) {
            return null
        }
        // A type with an empty or missing list yields null, as does a null type.
        return factoriesByType[type]?.getOrNull(0)
    }

    fun parseModel(json: JsonObject): ComponentData<*>? {
        val type = json.get("type")
        val factory = findFactory(type?.asString)
        val modelClass = factory?.getModelClass()
        if (modelClass != null) {
            // The cast is unchecked and relies on getModelClass returning a ComponentData
            // subclass.
            val model = json.fromJsonObject(modelClass) as ComponentData<*>
            // 保留原始的 json 数据
            model.rawDataJson = json
            return model
        }
        return null
    }

    fun createViewModel(data: ComponentData<*>): BasePageModel<*>? {
        val factory = findFactory(data.type)
        return factory?.createViewModel(data)
    }

    fun createItems(data: List<ComponentData<*>>): List<BasePageModel<*>>? {
        val firstData = data.getOrNull(0)
        // The whole list goes to the factory of the first item's type, so mixed types are not
        // split; an empty list yields null.
        return findFactory(firstData?.type)?.createModels(data)
    }

    /**
     * Register
     */
    fun register(factory: DataModelFactory<ComponentData<*>>) {
        // The lock covers registration only; lookups read the map without it.
        synchronized(factoriesByType) {
            // 如果有多个相同类型的 model，则在 types 前添加，实现新注册的模板优先级最高
            for (type in factory.getTypes()) {
                factoriesByType.getOrPut(type) { ArrayList() }.add(0, factory)
            }
        }
    }
}
