/*
 * On click, reads the next value of a LiveData source and republishes it as an Event2 through a
 * single-observer mediator.
 */
package app.detail.event

import android.view.View

import androidx.lifecycle.LiveData

class ClickEventMediator<T>(private val message: LiveData<T>) : View.OnClickListener {

    private val mediator = SingleObserverMediatorLiveData<Event2<T>>()
    val liveData: LiveData<Event2<T>>
        get() = mediator

    private var handled = false

    // Listens to the message source until its next value, then detaches.
    fun trigger() {
        // handled stays true until the source answers, so repeat clicks meanwhile add nothing; a
        // null answer still detaches and resets.
        if (!handled) {
            handled = true
            mediator.addSource(message) {
                it?.let {
                    mediator.value = Event2(it)
                }
                mediator.removeSource(message)
                handled = false
            }
        }
    }

    override fun onClick(v: View?) {
        trigger()
    }
}
