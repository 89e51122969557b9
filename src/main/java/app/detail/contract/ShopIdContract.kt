/*
 * Publishes the shop id string as Event2 values for single consumption.
 */
package app.detail.contract

import androidx.lifecycle.LiveData

import app.detail.event.Event2

interface ShopIdContract : DetailContract {
    val shopId: LiveData<Event2<String>>
}
