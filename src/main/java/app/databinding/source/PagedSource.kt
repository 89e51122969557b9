package app.databinding.source

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.resource.NetworkState

abstract class PagedSource<T : Any> : BaseSource<T>(), PagedDataSource<T> {

    protected val _beforeState = MutableLiveData<NetworkState?>()
    override val beforeState: LiveData<NetworkState?> = _beforeState

    /**
     * Starts true so the first loadBefore is allowed.
     */
    protected val _hasBefore = MutableLiveData<Boolean>().apply { value = true }
    override val hasBefore: LiveData<Boolean> = _hasBefore

    protected val _afterState = MutableLiveData<NetworkState?>()
    override val afterState: LiveData<NetworkState?> = _afterState

    protected val _hasAfter = MutableLiveData<Boolean>().apply { value = true }
    override val hasAfter: LiveData<Boolean> = _hasAfter

    /**
     * Load initial data.
     *
     * @param callback Called when the initial load is done.
     */
    abstract fun loadInitial(callback: ContinuationCallback): Boolean

    /**
     * Loads the page before the current data.
     *
     * @param callback Called when the page load is done.
     *
     * @return `false` if there is no page before; no further page before is requested then.
     */
    abstract fun loadBefore(callback: ContinuationCallback): Boolean

    /**
     * Loads the page after the current data.
     *
     * @param callback Called when the page load is done.
     *
     * @return `false` if there is no page after; no further page after is requested then.
     */
    abstract fun loadAfter(callback: ContinuationCallback): Boolean

    /**
     * Paged sources load only through loadInitial.
     */
    final override fun load(callback: ContinuationCallback) = loadInitial(callback)

    /**
     * Reuses the base state for the initial load.
     */
    val initialState: LiveData<NetworkState?> get() = state

    fun setInitialState(newState: NetworkState) {
        setState(newState)
    }

    fun setBeforeState(newState: NetworkState?) {
        _beforeState.value = newState
    }

    fun setAfterState(newState: NetworkState?) {
        _afterState.value = newState
    }

    fun loadInitial() {
        load()
    }

    /**
     * Overrides the base load so the callback can restart paging once the initial load is done.
     */
    override fun load() {
        setState(
            if (load(object : ContinuationCallback {
                    override fun run() {
                        // Read before it is overwritten, since success would hide the loading.
                        val previous = state.value
                        setState(NetworkState.FACTORY.success)
                        // Restart paging in both directions when the previous state was `loading`
                        if (previous == NetworkState.FACTORY.running) {
                            // Null counts as enabled in loadBefore and loadAfter, so both
                            // directions reopen.
                            _hasBefore.value = null
                            _beforeState.value = null

                            _hasAfter.value = null
                            _afterState.value = null

                            // Called only once both flags are reset, so neither call is skipped.
                            loadBefore()
                            loadAfter()
                        }
                    }
                })) {
                NetworkState.FACTORY.running
            } else {
                NetworkState.FACTORY.success
            }
        )
    }

    final override fun loadBefore() {
        // Null or true both allow loading; only an explicit false stops it.
        val enabled = hasBefore.value != false
        if (enabled) {
            if (loadBefore(callback(_beforeState))) {
                _beforeState.value = NetworkState.FACTORY.running
            } else {
                // Once false, later loadBefore calls do nothing until an initial load resets it.
                _hasBefore.value = false
            }
        }
    }

    final override fun loadAfter() {
        // Null or true both allow loading; only an explicit false stops it.
        val enabled = hasAfter.value != false
        if (enabled) {
            if (loadAfter(callback(_afterState))) {
                _afterState.value = NetworkState.FACTORY.running
            } else {
                // Once false, later loadAfter calls do nothing until an initial load resets it.
                _hasAfter.value = false
            }
        }
    }
}
