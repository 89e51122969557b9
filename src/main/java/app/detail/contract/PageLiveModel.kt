/*
 * Page model that keeps its data non-null and exposes it as LiveData seeded with the initial
 * value; map2 derives mapped LiveData from it.
 */
package app.detail.contract

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations

open class PageLiveModel<T : ComponentData<*>>(initData: T) : BasePageModel<T>(initData) {

    override val data: T = initData

    /**
     * Reads data from the override above, so that line must stay first; setting value also
     * requires the main thread.
     */
    private val mutableLiveData = MutableLiveData<T>().also {
        it.value = data
    }

    val liveData: LiveData<T>
        get() = mutableLiveData

    fun <Y> map2(func: (T) -> Y): LiveData<Y> {
        return Transformations.map(liveData, func)
    }
}
