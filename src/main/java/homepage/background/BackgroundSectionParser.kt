/*
 * Turns a JSON array of sections into BackgroundData. Each entry is re-parsed into DefaultObj, and
 * its exposure data, fields and style-derived background are copied over. Null entries and entries
 * that fail to parse are skipped, so result indices need not match the array.
 */
package homepage.background

import app.config.online.JsonUtils
import com.alibaba.fastjson.JSONArray
import com.taobao.global.homepage.components.commonmodel.CommonBackgroundModel
import com.taobao.global.homepage.components.flow.DefaultObj

object BackgroundSectionParser {

    fun parseSections(jsonSection: JSONArray): List<BackgroundData> {
        val list = mutableListOf<BackgroundData>()
        val size = jsonSection.size
        for (i in 0 until size) {
            val jsonObject = jsonSection.getJSONObject(i)
            if (jsonObject != null) {
                val obj = JsonUtils.parseObject(jsonObject.toJSONString(), DefaultObj::class.java)
                if (obj != null) {
                    val d = BackgroundData()
                    d.exposureBean = obj.exposureParam
                    // Native modules are typed by their module id
                    d.type = (if ((obj.type == "native")) obj.moduleId else obj.type).toString()
                    d.rawJson = jsonObject
                    d.fields = obj.fields
                    // Without a style object, backgroundModel stays null.
                    val styleObject = obj.fields?.getJSONObject("style")
                    d.backgroundModel = styleObject?.toJavaObject(CommonBackgroundModel::class.java)
                    list.add(d)
                }
            }
        }
        return list
    }
}
