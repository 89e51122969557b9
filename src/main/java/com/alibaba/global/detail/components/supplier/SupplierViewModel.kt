/*
 * Exposes the supplier title and content as separate values through map2, each null when the model
 * or bizData is missing.
 */
package com.alibaba.global.detail.components.supplier

import app.detail.contract.PageLiveModel

open class SupplierViewModel(initData: SupplierDataModel) : PageLiveModel<SupplierDataModel>(initData) {
    val title = map2 {
        it?.bizData?.title
    }

    val content = map2 {
        it?.bizData?.content
    }
}
