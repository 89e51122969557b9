/*
 * Maps price mask data through map2 into background, text, colour and countdown values, and
 * exposes a refresh stream fed by triggerEvent.
 */
package com.alibaba.global.detail.components.pricemask

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.detail.contract.PageLiveModel
import app.detail.contract.RefreshContract
import app.detail.event.Event2

open class PriceMaskViewModel(initData: PriceMaskDataModel) :
        PageLiveModel<PriceMaskDataModel>(initData),
        RefreshContract {

    override val refresh: LiveData<Event2<Unit>>
        get() = actionEvent

    val actionEvent = MutableLiveData<Event2<Unit>>()

    init {
        // The mapped mask colour LiveData is not kept.
        map2 { it?.getStyleString("maskColor")?.let {
            it.asColor()
        } }
    }
    val bgImgUrl = map2 { it?.bizData?.bgImgUrl }
    /**
     * This falls back to 0f when the data or its bgImgRatio is missing, while the other values
     * stay null.
     */
    val bgRatio = map2 { it?.bizData?.bgImgRatio ?: 0f }

    val leftText = map2 { it?.bizData?.leftText }

    val priceText = map2 { it?.bizData?.priceText }

    val textColor = map2 {
        it?.bizData?.textColor?.let { it.asColor() }
    }

    val countdownModel = map2 {
        it?.bizData?.countdownModel
    }

    /**
     * postValue may be called from any thread, and several posts before the main thread dispatches
     * deliver only the last.
     */
    fun triggerEvent() {
        actionEvent.postValue(Event2(Unit))
    }
}
