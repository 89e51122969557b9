/*
 * Publishes shop info as a raw Gson JsonArray wrapped in Event2.
 */
package app.detail.contract

import androidx.lifecycle.LiveData

import app.detail.event.Event2

import com.google.gson.JsonArray

interface ShopInfoContract : DetailContract {
    val shopInfo: LiveData<Event2<JsonArray>>
}
