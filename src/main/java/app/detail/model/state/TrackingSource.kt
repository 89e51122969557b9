package app.detail.model.state

import androidx.lifecycle.LiveData
import app.detail.contract.DetailContract
import app.detail.event.Event2

interface TrackingSource : DetailContract {
    fun trackingData(): LiveData<Event2<Data>>
    /**
     * utProperties is a mutable HashMap with non-null string keys and values.
     */
    data class Data(val utProperties: HashMap<String, String>)
}
