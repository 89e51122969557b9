package app.floor.model2

import androidx.lifecycle.LiveData
import app.data.event.Event2

/**
 * Provides payment result events.
 */
interface PaymentResultSource : PaymentViewModel {

    /** Live data emitting payment result events. */
    val paymentResult: LiveData<Event2<PaymentFloor>>
}
