package app.common.item

import androidx.lifecycle.LiveData
import app.common.resource.NetworkState

/**
 * Floors split into top, body and bottom lists, together with the loading state.
 */
interface FloorSource {
    /**
     * One state covers top, body and bottom together.
     */
    val state: LiveData<NetworkState?>
    val top: LiveData<List<Floor>?>
    val body: LiveData<List<Floor>?>
    val bottom: LiveData<List<Floor>?>

    fun refresh()
}
