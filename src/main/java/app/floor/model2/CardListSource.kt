package app.floor.model2

import androidx.lifecycle.LiveData
import app.data.event.Event2

/**
 * Provides card list floor events.
 */
interface CardListSource : PaymentViewModel {

    /** Live data emitting card list floor events. */
    val cardList: LiveData<Event2<PaymentFloor>>
}
