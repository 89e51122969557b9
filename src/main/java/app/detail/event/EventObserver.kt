/*
 * Unwraps each Event2 and runs handler only if getContent still yields a non-null value.
 */
package app.detail.event

import androidx.lifecycle.Observer

class EventObserver<T>(private val handler: (T) -> Unit) : Observer<Event2<out T>> {

    override fun onChanged(t: Event2<out T>?) {
        t?.getContent()?.let {
            handler(it)
        }
    }

}
