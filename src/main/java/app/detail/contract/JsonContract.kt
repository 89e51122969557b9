/*
 * Publishes a JsonObject as Event2, separate from the dataJson contract's stream.
 */
package app.detail.contract

import androidx.lifecycle.LiveData

import app.detail.event.Event2

import com.google.gson.JsonObject

interface JsonContract : DetailContract {
    val json: LiveData<Event2<JsonObject>>
}
