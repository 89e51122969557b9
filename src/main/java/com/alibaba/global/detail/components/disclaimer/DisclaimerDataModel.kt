/*
 * Holds the disclaimer component's business data, which is an optional list of text lines.
 */
package com.alibaba.global.detail.components.disclaimer

import app.detail.contract.ComponentData

open class DisclaimerDataModel : ComponentData<DisclaimerDataModel.BizData>() {

    class BizData(val texts: List<String>? = null)
}
