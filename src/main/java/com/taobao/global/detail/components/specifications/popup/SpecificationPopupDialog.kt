/*
 * Shows the specifications popup as a floating titled list, taking its title from a string
 * resource and feeding the model's popup items to a fresh SpecificationsPopupAdapter.
 */
package com.taobao.global.detail.components.specifications.popup

import detail.specifications.adapter.SpecificationsPopupAdapter
import com.alibaba.global.detail.components.specifications.SpecificationsDataModel
import com.taobao.global.detail.widget.TitleListFloatingDialog
import com.taobao.tmoversea.android.R

class SpecificationPopupDialog : TitleListFloatingDialog<SpecificationsDataModel, SpecificationsPopupAdapter>() {
    override fun getTitleText(): String {
        return "${resources.getString(R.string.pdp_specification_popup_title)}"
    }

    override fun createAdapter(): SpecificationsPopupAdapter {
        return SpecificationsPopupAdapter()
    }

    override fun setData(model: SpecificationsDataModel?) {
        // A null model or missing bizData passes null on to the adapter instead of skipping the
        // call.
        adapter.setData(model?.bizData?.popItems)
    }
}
