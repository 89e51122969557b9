/*
 * Component data whose business payload carries one optional, serializable URL string.
 */
package com.taobao.global.detail.components.poplayer

import app.detail.contract.ComponentData
import java.io.Serializable

class PopLayerDataModel :
    ComponentData<PopLayerDataModel.BizData>() {

    class BizData(val url: String?) : Serializable
}
