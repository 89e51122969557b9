package com.alibaba.global.floorcontainer.vm

import com.alibaba.global.floorcontainer.vo.NetworkState

open class LoadingViewModel(
    val position: Int,
    val state: NetworkState?,
    val retry: () -> Unit
) : BaseFloorViewModel() {
    override val floorType: String = "native"

    override val floorName: String = "container_loading"

    override fun sameContent(other: FloorViewModel): Boolean {
        // Precondition: other must be a LoadingViewModel, because this cast is not guarded by
        // sameFloor.
        return state == (other as LoadingViewModel).state
    }

    override fun sameItem(other: FloorViewModel): Boolean {
        // The same loading floor is identified by its list position.
        return sameFloor(other) && position == (other as LoadingViewModel).position
    }
}
