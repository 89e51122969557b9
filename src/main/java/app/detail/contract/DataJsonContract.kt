/*
 * Publishes a JSON object as Event2 values, consumed once through getContent.
 */
package app.detail.contract

import androidx.lifecycle.LiveData

import app.detail.event.Event2

import com.google.gson.JsonObject

interface DataJsonContract : DetailContract {
    val dataJson: LiveData<Event2<JsonObject>>
}
