/*
 * Describes an async DX floor: business data pairs exposure info with the request to send (API,
 * optional JSON params, version), plus an optional business type and raw template JSON.
 */
package com.taobao.global.detail.components.dx.asyncDx

import app.detail.contract.ComponentData
import com.google.gson.JsonObject
import com.taobao.global.homepage.model.bean.ExposureBean
import java.io.Serializable

class AsyncDxDataModel : ComponentData<AsyncDxDataModel.BizData>() {

    class BizData(val exposureParam: ExposureBean, val request: RequestApi) :
        Serializable

    class RequestApi(val api: String, val params: JsonObject?, val version: String) :
        Serializable

    var bizType: String? = null
    var dxTemplate: JsonObject? = null
}
