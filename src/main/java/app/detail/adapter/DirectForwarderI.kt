/*
 * Relays every observed event unchanged, null included, into the target MediatorLiveData's value.
 */
package app.detail.adapter

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.detail.event.Event2

class DirectForwarderI(val target: MediatorLiveData<Event2<*>>) : Observer<Event2<*>?> {

    override fun onChanged(event: Event2<*>?) {
        target.value = event
    }
}
