/*
 * Passes each incoming typed event, null included, unchanged into the target MediatorLiveData.
 */
package app.detail.adapter

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import app.detail.event.Event2

class DirectForwarder<T>(val target: MediatorLiveData<Event2<T>>) : Observer<Event2<T>?> {

    override fun onChanged(event: Event2<T>?) {
        target.value = event
    }
}
