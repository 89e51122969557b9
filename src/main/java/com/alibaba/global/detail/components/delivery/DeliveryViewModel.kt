/*
 * Derives the main page title and items as live values from the delivery data, and publishes item
 * clicks as events through DeliveryContract's delivery property.
 */
package com.alibaba.global.detail.components.delivery

import androidx.lifecycle.LiveData
import app.detail.contract.DeliveryContract
import app.detail.contract.PageLiveModel
import app.detail.event.ClickEventTrigger
import app.detail.event.Event2
import com.alibaba.global.detail.components.delivery.DeliveryDataModel.DeliveryItem

open class DeliveryViewModel(initData: DeliveryDataModel) : PageLiveModel<DeliveryDataModel>(initData), DeliveryContract {

  val mainTitle: LiveData<String?> = map2 { it?.bizData?.mainPage?.title }

  val mainPageItems: LiveData<List<DeliveryItem>?> = map2 { it?.bizData?.mainPage?.items }

  init {
    // The pop page mapping is registered but its result is not kept.
    map2 { it?.bizData?.popPage }
  }

  val itemClicker = ClickEventTrigger { data }

  /**
   * Must stay below itemClicker, because initializers run top to bottom and placing this line
   * earlier would read itemClicker before it is assigned.
   */
  private val clickState = itemClicker.liveData

  override val delivery: LiveData<Event2<DeliveryDataModel>>
    get() = clickState
}
