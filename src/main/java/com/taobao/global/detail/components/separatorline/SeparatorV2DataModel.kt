/*
 * Holds the separator component's data. BizData carries a corner radius, a gap height and a type
 * that SeparatorV2Provider matches against the TYPE_ constants. The defaults are zero sizes and
 * type -1, which matches none of them.
 */
package com.taobao.global.detail.components.separatorline

import app.detail.contract.ComponentData
import java.io.Serializable

class SeparatorV2DataModel: ComponentData<SeparatorV2DataModel.BizData>() {
    class BizData constructor(val cornerRadius: Float = 0f, val separatorHeight: Float = 0f, val type: Int = -1): Serializable
    companion object {
        /**
         * 顶部
         */
        const val TYPE_TOP = 0

        /**
         * 中间
         */
        const val TYPE_MEDIUM = 1

        /**
         * 底部
         */
        const val TYPE_BOTTOM = 2
    }
}
