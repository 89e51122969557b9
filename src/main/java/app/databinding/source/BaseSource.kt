/*
 * Exposes a body, top and bottom value plus a network state as LiveData for one source. The first
 * active observer of data starts load. Subclasses report through the returned Boolean whether work
 * is still pending, publish results with setData, then run the callback to mark success.
 */
package app.databinding.source

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.databinding.AppLogger
import app.databinding.DebugConfig
import app.common.resource.NetworkState
import java.util.concurrent.atomic.AtomicBoolean

abstract class BaseSource<T> : DataSource<T> {

    interface ContinuationCallback {
        fun run()
    }

    data class Data<out T>(
        val body: T?,
        val top: T?,
        val bottom: T?
    )

    private val _state = MutableLiveData<NetworkState?>()
    override val state: LiveData<NetworkState?> = _state

    val data: MutableLiveData<BaseSource.Data<T>> = object : MutableLiveData<BaseSource.Data<T>>() {
        private val loaded = AtomicBoolean(false)

        // Loads only once, when the data becomes active for the first time
        override fun onActive() {
            // compareAndSet lets only the first activation load; later observers get the held
            // value, and new loads come only from refresh.
            if (loaded.compareAndSet(false, true)) {
                load()
            }
        }
    }

    /**
     * Each mapping follows data, so one setData updates all three values together.
     */
    override val body = Transformations.map(data) { it.body }
    override val top = Transformations.map(data) { it.top }
    override val bottom = Transformations.map(data) { it.bottom }

    /**
     * Loads data using an initial callback.
     *
     * @param callback Reference to the callback to call back regarding the success/failure/paging
     * operation.
     */
    abstract fun load(callback: ContinuationCallback): Boolean

    /**
     * A true return means the subclass is still working and will run the callback later, so state
     * shows running; false means it is done, so success.
     */
    open fun load() {
        setState(
            if (load(callback(_state))) {
                NetworkState.FACTORY.running
            } else {
                NetworkState.FACTORY.success
            }
        )
    }

    override fun refresh() {
        load()
    }

    /**
     * Uses setValue, so call it on the main thread; an omitted top or bottom becomes null.
     */
    fun setData(body: T?, top: T? = null, bottom: T? = null) {
        data.value = Data(body, top, bottom).also {
            if (DebugConfig.isEnabled()) {
                AppLogger.info("BaseSource", "setData, body: $body")
            }
        }
    }

    fun setState(newState: NetworkState) {
        _state.value = newState
    }

    /**
     * The returned callback runs action first, then sets state to success.
     */
    fun callback(state: MutableLiveData<NetworkState?>, action: (() -> Unit)? = null) = object : ContinuationCallback {
        override fun run() {
            // The action runs before success is set, so observers see its results first.
            action?.invoke()
            state.value = NetworkState.FACTORY.success
        }
    }
}
