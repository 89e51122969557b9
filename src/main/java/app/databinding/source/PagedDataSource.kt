/*
 * Extends DataSource with loads in both directions, each with its own state and a flag saying
 * whether more pages may exist.
 */
package app.databinding.source

import androidx.lifecycle.LiveData
import app.common.resource.NetworkState

/**
 * @param T data type of the source
 */
interface PagedDataSource<T> : DataSource<T> {
    fun loadBefore()
    fun loadAfter()
    val beforeState: LiveData<NetworkState?>
    val afterState: LiveData<NetworkState?>
    val hasBefore: LiveData<Boolean>
    val hasAfter: LiveData<Boolean>
}
