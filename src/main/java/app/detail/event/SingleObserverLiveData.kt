/*
 * Both registration paths share one slot, so observeForever can displace a lifecycle-bound
 * observer and vice versa.
 */
package app.detail.event

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

// Keeps only the latest observer; the previous one is removed on each new registration.
class SingleObserverLiveData<T> : MutableLiveData<T>() {

    private var observer: Observer<in T>? = null

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Removing the earlier observer first also lets the same instance be re-registered under
        // another owner without LiveData rejecting it as bound elsewhere.
        this.observer?.also {
            removeObserver(it)
        }
        super.observe(owner, observer)
        this.observer = observer
    }

    override fun observeForever(observer: Observer<in T>) {
        this.observer?.also {
            removeObserver(it)
        }
        super.observeForever(observer)
        this.observer = observer
    }
}
