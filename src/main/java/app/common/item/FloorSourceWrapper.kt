package app.common.item

import androidx.lifecycle.LiveData
import app.common.resource.NetworkState
import app.databinding.source.DataSource

/**
 * state, top, body and bottom are read from source on each access (a subclass that overrides
 * source has not set it yet while this class is built).
 */
open class FloorSourceWrapper(open val source: DataSource<List<Floor>>) : FloorSource {
    override val state: LiveData<NetworkState?>
        get() = source.state

    override val top: LiveData<List<Floor>?>
        get() = source.top

    override val body: LiveData<List<Floor>?>
        get() = source.body

    override val bottom: LiveData<List<Floor>?>
        get() = source.bottom

    override fun refresh() = source.refresh()
}
