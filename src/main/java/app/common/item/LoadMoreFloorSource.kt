/*
 * A FloorSource that also takes flags for more floors before and after.
 */
package app.common.item

import androidx.lifecycle.LiveData

interface LoadMoreFloorSource : FloorSource {
    val hasAfter: LiveData<Boolean>
    fun setHasAfter(newHasAfter: Boolean)

    fun setHasBefore(newHasBefore: Boolean)
}
