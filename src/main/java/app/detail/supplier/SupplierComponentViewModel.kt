package app.detail.supplier

import com.alibaba.global.detail.components.supplier.SupplierDataModel
import com.alibaba.global.detail.components.supplier.SupplierViewModel
import app.detail.track.DisplayUtil2

/**
 * [SupplierViewModel] that also keeps a content margin computed on creation.
 *
 */
class SupplierComponentViewModel(
    initData: SupplierDataModel
) : SupplierViewModel(initData) {

    /**
     * Computed once during construction, after the superclass constructor has run; it is not
     * recomputed if the model changes later.
     */
    val densityScale: Float = DisplayUtil2.contentMarginPx(this)
}
