/*
 * Publishes ShopFollowData, a shop id with its follow flag, as Event2 values for one-time
 * consumption.
 */
package app.detail.contract

import androidx.lifecycle.LiveData

import app.detail.event.Event2

interface ShopFollowContract : DetailContract {
    val followData : LiveData<Event2<ShopFollowData>>
    
    data class ShopFollowData(
        val shopId: String,
        val follow: Boolean
    )
}
