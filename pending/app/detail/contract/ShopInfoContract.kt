package app.detail.contract

import androidx.lifecycle.LiveData

import app.detail.event.Event2

import g.m.c.f_2

interface ShopInfoContract : DetailContract {
    /**
     * Each value is delivered once to the first consumer.
     */
    val shopInfo: LiveData<Event2<f_2>>
}
