package app.floor.model2

import androidx.lifecycle.LiveData
import app.data.event.Event2

/**
 * Provides error events to the UI.
 */
interface ErrorSource : PaymentViewModel {

    /** Live data emitting error events. */
    val error: LiveData<Event2<PaymentFloor>>
}
