/*
 * Publishes image URL lists as Event2 values meant for single consumption.
 */
package app.detail.contract

import androidx.lifecycle.LiveData

import app.detail.event.Event2

interface ImageUrlsContract : DetailContract {
    val imageUrls: LiveData<Event2<List<String>>>
}
