package app.floor.model2

import androidx.lifecycle.LiveData
import app.data.event.Event2

/**
 * Provides a loading-state signal.
 */
interface LoadingSource : PaymentViewModel {

    /** Live data emitting loading-state events. */
    val loading: LiveData<Event2<PaymentFloor>>
}
