package app.floor.model2

import androidx.lifecycle.LiveData
import app.data.event.Event2

/**
 * Provides verification floor events.
 */
interface VerificationSource : PaymentViewModel {

    /** Live data for the verification floor. */
    val verification: LiveData<Event2<PaymentFloor>>
}
