/*
 * Publishes the item id string through LiveData as one-shot Event2 values.
 */
package app.detail.contract

import androidx.lifecycle.LiveData

import app.detail.event.Event2

interface ItemIdContract : DetailContract {
    val itemId: LiveData<Event2<String>>
}
