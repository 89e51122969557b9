/*
 * Holds one serializable module entry: its JSON data array, type, module id and exposure
 * parameters.
 */
package com.taobao.global.mall.components.flowcomponents

import com.alibaba.fastjson.JSONArray
import com.taobao.global.homepage.model.bean.ExposureBean
import java.io.Serializable

class DefaultObj : Serializable {
    var data: JSONArray? = null
    var type: String? = null
    var moduleId: String? = null

    var exposureParam: ExposureBean? = null
}
