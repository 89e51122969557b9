/*
 * Wraps one Ultron component as a floor, taking type, name and version from it; identity compares
 * component ids, and content compares fields and status.
 */
package com.alibaba.global.floorcontainer.support.ultron

import com.alibaba.global.floorcontainer.vm.BaseFloorViewModel
import com.alibaba.global.floorcontainer.vm.FloorViewModel
import com.taobao.android.ultron.common.model.IDMComponent

open class UltronFloorViewModel(
    val data: IDMComponent,
    override val floorType: String = data.containerType,
    override val floorName: String = when (data.type) {
        "biz" -> data.tag
        else -> data.type
    },
    override val floorVersion: String = data.containerInfo?.getString("version") ?: ""
) : BaseFloorViewModel() {
    companion object {
        const val TAG = "UltronFloorViewModel"
    }

    override fun sameContent(other: FloorViewModel): Boolean {
        // The cast is only reached after sameFloor has matched the exact class.
        return sameFloor(other) && data.fields == (other as UltronFloorViewModel).data.fields && data.status == other.data.status
    }

    override fun sameItem(other: FloorViewModel): Boolean {
        return sameFloor(other) && data.id == (other as UltronFloorViewModel).data.id
    }
}
