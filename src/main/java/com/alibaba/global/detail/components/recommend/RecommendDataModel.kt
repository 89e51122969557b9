/*
 * Holds recommendation component data as a string-to-string parameter map.
 */
package com.alibaba.global.detail.components.recommend

import app.detail.contract.ComponentData

open class RecommendDataModel : ComponentData<RecommendDataModel.BizData>() {
    class BizData(val params: Map<String, String>)
}
