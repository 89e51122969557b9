/*
 * Describes an image component's payload and parses its padding string into four float edges, each
 * defaulting to zero.
 */
package com.alibaba.global.detail.components.image

import app.detail.contract.ComponentData

/**
 * 图片组件
 */
class ImageDataModel :
    ComponentData<ImageDataModel.BizData>() {
    open class BizData(
        /**
         *地址和ratio
         */
        val imageUrl: String? = null,
        val actionUrl: String? = null,
        val ratio: Float = 0f,
        val preview: Boolean = false,

        val padding: String? = null) {

        /**
         * Splits on braces, commas and spaces and drops empty pieces, so "{8, 4, 8, 4}" gives [8,
         * 4, 8, 4]; a piece that is not a number becomes null instead of throwing.
         */
        private val paddingList by lazy {
            padding?.split("[{}, ]".toRegex())?.filter {
                it.isNotEmpty()
            }?.map {
                it.toFloatOrNull()
            }
        }

        /**
         * The parsed list is read as top, left, bottom, right; a missing or unparsable entry gives
         * 0f.
         */
        val paddingLeft: Float
            get() = paddingList?.getOrNull(1) ?: 0f
        val paddingTop: Float
            get() = paddingList?.getOrNull(0) ?: 0f
        val paddingRight: Float
            get() = paddingList?.getOrNull(3) ?: 0f
        val paddingBottom: Float
            get() = paddingList?.getOrNull(2) ?: 0f
    }

}
