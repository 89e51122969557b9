/*
 * Text component payload: optional text and color, with size defaulting to 0f.
 */
package com.alibaba.global.detail.components.text

import app.detail.contract.ComponentData

open class TextDataModel : ComponentData<TextDataModel.BizData>() {

    open class BizData(val text: String? = null, val textColor: String? = null, val textSize: Float = 0f)
}
