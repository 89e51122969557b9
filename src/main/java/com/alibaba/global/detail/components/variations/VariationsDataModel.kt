/*
 * Variations payload: title, size chart link, image list and the selected image index, 0 by
 * default.
 */
package com.alibaba.global.detail.components.variations

import app.detail.contract.ComponentData

class VariationsDataModel : ComponentData<VariationsDataModel.BizData>() {

    open class BizData(
            val title: String? = null,
            val sizeChartURL: String? = null,
            val selectedIndex: Int = 0,
            val images: List<String>? = null
    )
}
