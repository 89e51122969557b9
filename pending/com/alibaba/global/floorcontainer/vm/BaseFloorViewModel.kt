package com.alibaba.global.floorcontainer.vm

import androidx.lifecycle.ViewModel

abstract class BaseFloorViewModel : ViewModel(), FloorViewModel {
    override val floorVersion: String
        get() = ""

    override val viewTypeId: String
        get() = FloorViewModel.ViewTypes.viewTypeId(floorType, floorName, floorVersion)

    override val isScrollable: Boolean
        get() = false

    override val isFloating: Boolean
        get() = false

    /**
     * Two floors match only if the runtime class, view type id and scrollability all agree.
     * Subclasses call this before casting other.
     */
    protected fun sameFloor(other: FloorViewModel): Boolean {
        return this::class == other::class && viewTypeId == other.viewTypeId && isScrollable == other.isScrollable
    }

    /**
     * Defaults fall back to equals, so without an override only the same instance matches.
     */
    override fun sameItem(other: FloorViewModel): Boolean {
        return this == other
    }

    override fun sameContent(other: FloorViewModel): Boolean {
        return this == other
    }

    override fun getChangePayload(other: FloorViewModel): Any? {
        return null
    }
    open var trackData:Any? = null

    override fun toString(): String {
        // Example: "0x1a2b, LoadingViewModel[floorType: native, floorName: container_loading,
        // floorVersion: ]".
        return StringBuilder("0x").append(hashCode().toString(16))
            .append(", ").append(javaClass.simpleName)
            .append("[floorType: ").append(floorType)
            .append(", floorName: ").append(floorName)
            .append(", floorVersion: ").append(floorVersion)
            .append(']')
            .toString()
    }
}
