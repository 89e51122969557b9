/*
 * Exposes bizData's text, url and highlight list as read-only properties.
 */
package com.alibaba.global.detail.components.desc

import com.alibaba.global.detail.components.BaseViewModel

open class ProductDescViewModel(initData: ProductDescDataModel) :
    BaseViewModel<ProductDescDataModel>(
        initData
    ) {
    /**
     * Each getter re-reads data on every access and yields null if data or bizData is null.
     */
    val text: String?
        get() = data?.bizData?.text

    val url: String?
        get() = data?.bizData?.url

    val highLights: List<String>?
        get() = data?.bizData?.highLights
}
