/*
 * Publishes the seller name string as Event2 values for one-time handling.
 */
package app.detail.contract

import androidx.lifecycle.LiveData

import app.detail.event.Event2

interface SellerNameContract : DetailContract {
    val sellerName: LiveData<Event2<String>>
}
