/*
 * Holds one parsed page section: its raw JSON, its data array and its type, which reads as an
 * empty string while componentType is null.
 */
package app.mall.banner

import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.taobao.global.homepage.model.bean.ExposureBean
import app.flow.model.TypedModel

class FlowComponentData : TypedModel {
    var componentType: String? = null
    override val type: String
        get() = componentType ?: ""
    var componentJson: JSONObject? = null
    var dataArray : JSONArray? = null

    fun sendExposure(exposureParam: ExposureBean?) {

    }
}
