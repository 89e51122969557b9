package com.alibaba.global.detail.ui

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.alibaba.global.detail.components.service.ServiceDataModel
import framework.detail.core.component.livedata.event.Event
import framework.detail.core.component.observer.ServiceForwarder
import app.detail.contract.ServiceContract
import app.common.item.Floor

/**
 * Merges the service sources of all ServiceContract floors into one LiveData.
 */
internal object ServiceMapper : Function<List<Floor>?, LiveData<out Event<ServiceDataModel.ServicePage>>?> {
    override fun apply(input: List<Floor>?): LiveData<out Event<ServiceDataModel.ServicePage>>? {
        return input?.filterIsInstance<ServiceContract>()?.map { it.service }?.run {
            // With no floors, null is returned. A single source is returned directly. Two or more
            // are merged, each forwarding through ServiceForwarder.
            when (this.size) {
                0 -> null
                1 -> this[0]
                else -> MediatorLiveData<Event<ServiceDataModel.ServicePage>>().also { result ->
                    this.forEach {
                        result.addSource(it,
                            ServiceForwarder(result)
                        )
                    }
                }
            }
        }
    }
}
