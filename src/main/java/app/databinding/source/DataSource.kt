package app.databinding.source

import androidx.lifecycle.LiveData
import app.common.resource.NetworkState

/**
 * @param T data type of the source
 */
interface DataSource<T> {
    /**
     * Reloads the source and updates body, top, bottom and state.
     */
    fun refresh()
    val body: LiveData<T?>
    val top: LiveData<T?>
    val bottom: LiveData<T?>
    val state: LiveData<NetworkState?>
}
