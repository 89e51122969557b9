/*
 * Publishes DeliveryDataModel values as Event2 wrappers, so observers using getContent consume
 * each once.
 */
package app.detail.contract

import androidx.lifecycle.LiveData

import app.detail.event.Event2

import com.alibaba.global.detail.components.delivery.DeliveryDataModel

interface DeliveryContract : DetailContract {
    val delivery: LiveData<Event2<DeliveryDataModel>>
}
