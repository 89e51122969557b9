package app.detail.adapter

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.detail.event.Event2

/**
 * Forwards a new event carrying [value] when the incoming event still has unhandled content.
 */
class GatedForwarderF(
    val target: MediatorLiveData<Event2<*>>,
    gate: List<String>,
    val value: Any?
) : Observer<Event2<*>?> {

    override fun onChanged(event: Event2<*>?) {
        // A null event, or one whose content was already handled, sets target to null instead of
        // keeping the old event.
        target.value = if (event == null || event.getContent() == null) null else Event2(value)
    }
}
