/*
 * Holds one parsed section: its raw JSON, its fields, a type key, exposure data and the background
 * style read from fields.style.
 */
package homepage.background

import app.flow.model.TypedModel
import com.alibaba.fastjson.JSONObject
import com.taobao.global.homepage.components.commonmodel.CommonBackgroundModel
import com.taobao.global.homepage.model.bean.ExposureBean

class BackgroundData : TypedModel {

    var rawJson: JSONObject? = null
    var fields: JSONObject? = null
    override var type: String = ""
    var exposureBean: ExposureBean? = null
    var backgroundModel: CommonBackgroundModel? = null
}
