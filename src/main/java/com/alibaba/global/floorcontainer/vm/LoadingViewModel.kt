/*
 * Floor shown as a loading row at a list position, carrying the network state and a retry
 * callback.
 */
package com.alibaba.global.floorcontainer.vm

import app.common.resource.NetworkState
import app.common.item.Floor

open class LoadingViewModel(
    val position: Int,
    val state: NetworkState?,
    val retry: () -> Unit
) : BaseFloorViewModel() {
    override val floorType: String = "native"

    override val floorName: String = "container_loading"

    /**
     * Content depends only on the network state; position is compared by sameItem.
     */
    override fun sameContent(other: Floor): Boolean {
        return state == (other as LoadingViewModel).state
    }

    override fun sameItem(other: Floor): Boolean {
        return sameFloor(other) && position == (other as LoadingViewModel).position
    }
}
