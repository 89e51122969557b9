/*
 * Component data holding JSON business data plus an optional template JSON.
 */
package com.taobao.global.detail.components.dx

import app.detail.contract.ComponentData
import com.google.gson.JsonObject

class DxDataModel : ComponentData<JsonObject>() {

    /** PelriTo Template数据 **/
    var dxTemplate: JsonObject? = null

}
