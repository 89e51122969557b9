/*
 * Shows a service page as a titled floating list: setData keeps the page so its title can be shown
 * and passes the page's items to the adapter, and the title falls back to a string resource when
 * either the page or its title is null.
 */
package com.taobao.global.detail.components.service.popup

import detail.service.popup.ServicePopupAdapter
import com.alibaba.global.detail.components.service.ServiceDataModel
import com.taobao.global.detail.widget.TitleListFloatingDialog
import com.taobao.tmoversea.android.R

class ServicePopupDialog : TitleListFloatingDialog<ServiceDataModel.ServicePage, ServicePopupAdapter>() {

    override fun getTitleText(): String {
        return data?.title ?: getString(R.string.pdp_services_popup_title)
    }

    private var data: ServiceDataModel.ServicePage? = null

    override fun setData(data: ServiceDataModel.ServicePage?) {
        this.data = data
        adapter.setData(data?.items)
    }

    override fun createAdapter(): ServicePopupAdapter {
        return ServicePopupAdapter(this)
    }
}
