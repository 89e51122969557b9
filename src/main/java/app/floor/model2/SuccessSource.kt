package app.floor.model2

import androidx.lifecycle.LiveData
import app.data.event.Event2

/**
 * Provides a success-state signal.
 */
interface SuccessSource : PaymentViewModel {

    /** Live data emitting success-state events. */
    val success: LiveData<Event2<PaymentFloor>>
}
