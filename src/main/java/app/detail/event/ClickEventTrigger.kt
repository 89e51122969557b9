/*
 * On click, pulls a value from messageGetter and posts it as an Event2 on a single-observer
 * LiveData; a null result posts nothing.
 */
package app.detail.event

import android.view.View

import androidx.lifecycle.LiveData

class ClickEventTrigger<T>(private val messageGetter: () -> T?) : View.OnClickListener {

    private val _liveData = SingleObserverLiveData<Event2<T>>()

    val liveData: LiveData<Event2<T>>
        get() = _liveData

    fun trigger() {
        messageGetter()?.let {
            _liveData.value = Event2(it)
        }
    }

    override fun onClick(v: View?) {
        trigger()
    }
}
