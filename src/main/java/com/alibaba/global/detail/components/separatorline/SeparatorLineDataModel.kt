/*
 * Holds separator line settings and turns the edgeInsets string into four per-side float insets,
 * each read by its position.
 */
package com.alibaba.global.detail.components.separatorline

import app.detail.contract.ComponentData

open class SeparatorLineDataModel : ComponentData<SeparatorLineDataModel.BizData>() {

    open class BizData(
            val backgroundColor: String? = null,
            val parentBackgroundColor: String? = null,
            val height: Float = 0f,
            val edgeInsets: String? = null,
            val atmosphereImageUrl: String? = null,
            val contentMargin: Float = 0f) {

        /**
         * Each side reads its own slot in the parsed list. A missing slot, an unparsable token or
         * a null edgeInsets all give 0f.
         */
        val edgeInsetTop: Float
            get() {
                return edgeInsetsList?.getOrNull(0) ?: 0f
            }

        val edgeInsetLeft: Float
            get() {
                return edgeInsetsList?.getOrNull(1) ?: 0f
            }

        val edgeInsetBottom: Float
            get() {
                return edgeInsetsList?.getOrNull(2) ?: 0f
            }

        val edgeInsetRight: Float
            get() {
                return edgeInsetsList?.getOrNull(3) ?: 0f
            }

        // Parses a string like "{top, left, bottom, right}" into its numeric parts
        private val edgeInsetsList by lazy {
            // Example: "{8, 4, 8, 4}" splits into empty and numeric tokens, and the empty ones are
            // dropped, leaving [8, 4, 8, 4]. A bad token stays as null, so later tokens keep their
            // positions.
            edgeInsets?.split("[{}, ]".toRegex())?.filter { it.isNotEmpty() }?.map { it.toFloatOrNull() }
        }
    }
}
