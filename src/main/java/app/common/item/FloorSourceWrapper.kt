package app.common.item

import androidx.lifecycle.LiveData
import app.common.resource.NetworkState
import app.databinding.source.DataSource

/**
 * state and body are read from source on each access.
 */
open class FloorSourceWrapper(open val source: DataSource<List<Floor>>) : FloorSource {
    override val state: LiveData<NetworkState?>
        get() = source.state

    /**
     * top and bottom are read once, when the wrapper is built.
     */
    override val top: LiveData<List<Floor>?> = source.top

    override val body: LiveData<List<Floor>?>
        get() = source.body

    override val bottom: LiveData<List<Floor>?> = source.bottom

    override fun refresh() = source.refresh()
}
