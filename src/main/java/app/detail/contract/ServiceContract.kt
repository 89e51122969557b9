/*
 * Publishes ServicePage values nested in ServiceDataModel, each wrapped in Event2 for one-time
 * consumption.
 */
package app.detail.contract

import androidx.lifecycle.LiveData

import app.detail.event.Event2

import com.alibaba.global.detail.components.service.ServiceDataModel

interface ServiceContract : DetailContract {
    val service: LiveData<Event2<ServiceDataModel.ServicePage>>
}
