/*
 * Exposes service data through ServiceContract: a title and an item list derived with map2 from
 * the current page data, plus a click trigger whose payload is the first pop page.
 */
package com.alibaba.global.detail.components.service

import androidx.lifecycle.LiveData
import app.detail.contract.PageLiveModel
import app.detail.contract.ServiceContract
import app.detail.event.ClickEventTrigger
import app.detail.event.Event2

open class ServiceViewModel(initData: ServiceDataModel) : PageLiveModel<ServiceDataModel>(initData), ServiceContract {
    val mainTitle = map2 { it?.bizData?.mainPage?.title }
    val mainPageItems = map2 { it?.bizData?.mainPage?.items }

    /**
     * The lambda reads the current data through safe calls, so a missing bizData or popPage, or an
     * empty popPage, yields null instead of throwing.
     */
    val itemClicker = ClickEventTrigger<ServiceDataModel.ServicePage> {
        data?.bizData?.popPage?.firstOrNull()
    }
    private val clickEvents = itemClicker.liveData

    /**
     * Returns the LiveData held in clickEvents, typed as Event2 to match ServiceContract.
     */
    override val service: LiveData<Event2<ServiceDataModel.ServicePage>>
        get() = clickEvents
}
