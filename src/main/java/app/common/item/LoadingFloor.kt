/*
 * Loading-state floor at a given index that carries the network state and a retry action; its view
 * type key is "native:container_loading:".
 */
package app.common.item

import app.common.resource.NetworkState

open class LoadingFloor(
    val index: Int,
    val state: NetworkState?,
    val retry: () -> Unit
) : AbstractFloor() {
    override val floorType: String
        get() = "native"
    override val floorName: String
        get() = "container_loading"

    override fun sameContent(other: Floor): Boolean {
        return this.state == (other as LoadingFloor).state
    }

    override fun sameItem(other: Floor): Boolean {
        // Also compares index, so loading floors at different positions are different items.
        return sameFloor(other) && index == (other as LoadingFloor).index
    }
}
