/*
 * Holds a supplier component's data: an optional title and content, both null by default.
 */
package com.alibaba.global.detail.components.supplier

import app.detail.contract.ComponentData

class SupplierDataModel : ComponentData<SupplierDataModel.BizData>() {
    open class BizData(
        val title: String? = null,
        val content: String? = null
    )
}
