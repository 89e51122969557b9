/*
 * Serializable holder for a module's id, type, raw JSON fields and exposure data; every field is
 * nullable and starts unset.
 */
package com.taobao.global.homepage.components.flow

import com.alibaba.fastjson.JSONObject
import com.taobao.global.homepage.model.bean.ExposureBean
import java.io.Serializable

class DefaultObj : Serializable {
    var moduleId: String? = null
    var type: String? = null
    var fields: JSONObject? = null
    var exposureParam: ExposureBean? = null
}
