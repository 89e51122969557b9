/*
 * Detail contract that publishes tracking properties, a map of string keys to nullable strings, as
 * LiveData of Event2.
 */
package app.detail.model.state

import androidx.lifecycle.LiveData
import app.detail.contract.DetailContract
import app.detail.event.Event2

interface TrackingSource : DetailContract {
    fun getTrackingData(): LiveData<Event2<TrackingData>>
    data class TrackingData(val utProperties: HashMap<String, String?>)
}
