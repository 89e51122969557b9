/*
 * Defines the data for an invalid-prompt component, whose business data can carry an exposure bean
 * used for tracking.
 */
package com.taobao.global.detail.components.invalidprompt

import app.detail.contract.ComponentData
import com.taobao.global.homepage.model.bean.ExposureBean

class InvalidPromptDataModel : ComponentData<InvalidPromptDataModel.InvalidPromptBizData>() {

    class InvalidPromptBizData(map: Map<String, String>? = null, val exposureBean: ExposureBean? = null)
}
