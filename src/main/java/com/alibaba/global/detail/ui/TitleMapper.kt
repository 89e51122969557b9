/*
 * Turns a floor list into one LiveData of image URL list events. It gathers the imageUrls source
 * of each floor implementing ImageUrlsContract and merges them into a mediator only when there are
 * two or more.
 */
package com.alibaba.global.detail.ui

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.detail.event.Event2
import app.detail.adapter.DirectForwarder
import app.detail.contract.ImageUrlsContract
import app.common.item.Floor

object TitleMapper : Function<List<Floor>?, LiveData<Event2<List<String>>>?> {
    override fun apply(input: List<Floor>?): LiveData<Event2<List<String>>>? {
        // A null input, or no ImageUrlsContract floor, gives null.
        return input?.filterIsInstance<ImageUrlsContract>()?.map { it.imageUrls }?.run {
            when (this.size) {
                0 -> null
                // A single source is returned as it is, with no mediator around it.
                1 -> this[0]
                else -> MediatorLiveData<Event2<List<String>>>().also { result ->
                    this.forEach {
                        // Every source gets its own DirectForwarder bound to the same result
                        // mediator.
                        result.addSource(it,
                            DirectForwarder(result)
                        )
                    }
                }
            }
        }
    }
}
