package com.alibaba.global.detail.ui

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import framework.detail.core.component.livedata.event.Event
import framework.detail.core.component.observer.ImageUrlsForwarder
import app.detail.contract.ImageUrlsContract
import app.common.item.Floor

/**
 * Merges the image-url sources of all ImageUrlsContract floors into one LiveData.
 */
object TitleMapper : Function<List<Floor>?, LiveData<out Event<List<String>>>?> {
    override fun apply(input: List<Floor>?): LiveData<out Event<List<String>>>? {
        return input?.filterIsInstance<ImageUrlsContract>()?.map { it.imageUrls }?.run {
            // With no floors there is nothing to observe, so null is returned. A single source is
            // returned as is, with no mediator around it.
            when (this.size) {
                0 -> null
                1 -> this[0]
                else -> MediatorLiveData<Event<List<String>>>().also { result ->
                    this.forEach {
                        result.addSource(it,
                            ImageUrlsForwarder(result)
                        )
                    }
                }
            }
        }
    }
}
