/*
 * Turns a JSON array of page sections into FlowComponentData records, one for each element that is
 * a JSON object and binds to a non-null DefaultObj. Null elements are skipped, so the result keeps
 * input order but may be shorter than the input.
 */
@file:JvmName("ComponentParser")

package app.mall.banner

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.taobao.global.mall.components.flowcomponents.DefaultObj

fun parseComponents(jsonSection: JSONArray): List<FlowComponentData> {
    val result = mutableListOf<FlowComponentData>()

    for (i in 0 until jsonSection.size) {
        val component = jsonSection.getJSONObject(i)
        if (component != null) {
            // Re-serializing the section lets fastjson bind it to DefaultObj while the original
            // JSON object is kept for componentJson.
            val jsonString = component.toJSONString()
            val defaultObj: DefaultObj? = JSON.parseObject(jsonString, DefaultObj::class.java)
            if (defaultObj != null) {
                val flowComponentData = FlowComponentData()
                flowComponentData.sendExposure(defaultObj.exposureParam)
                flowComponentData.dataArray = defaultObj.data
                // native components are typed by their module id
                flowComponentData.componentType = if (defaultObj.type == "native") defaultObj.moduleId else defaultObj.type
                flowComponentData.componentJson = component
                result.add(flowComponentData)
            }
        }
    }

    return result
}
