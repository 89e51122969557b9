/*
 * Shows delivery options in a titled floating list, where setData merges the items of every pop
 * page into one list and hands it to the adapter built with this dialog.
 */
package com.taobao.global.detail.components.delivery.popup

import com.alibaba.global.detail.components.delivery.DeliveryDataModel
import com.taobao.global.detail.widget.TitleListFloatingDialog
import com.taobao.tmoversea.android.R
import detail.floor.delivery.adapter.DeliveryItemAdapter

class DeliveryPopupDialog : TitleListFloatingDialog<DeliveryDataModel, DeliveryItemAdapter>() {

    override fun getTitleText(): String = getString(R.string.pdp_delivery_popup_title)

    override fun createAdapter(): DeliveryItemAdapter = DeliveryItemAdapter(this)

    override fun setData(dataModel: DeliveryDataModel?) {
        val items = mutableListOf<DeliveryDataModel.DeliveryItem>()
        // A null model, bizData or popPage gives an empty list, and pages with null items are
        // skipped, so the adapter always receives a list.
        dataModel?.bizData?.popPage?.forEach { popPage ->
            popPage.items?.let { items.addAll(it) }
        }
        adapter.setData(items)
    }
}
