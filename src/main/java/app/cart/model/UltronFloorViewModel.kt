/*
 * Wraps an IDMComponent as a list floor. By default its type is the container type, and its name
 * is the tag for biz components or the type otherwise. Its version comes from the container info,
 * or is an empty string if none is there. sameItem compares component ids and sameContent compares
 * fields and status. In both, the cast to UltronFloorViewModel runs only after sameFloor returns
 * true.
 */
package app.cart.model

import com.taobao.android.ultron.common.model.IDMComponent
import app.databinding.AppLogger
import app.databinding.DebugConfig
import app.common.item.AbstractFloor
import app.common.item.Floor

open class UltronFloorViewModel @JvmOverloads constructor(
    val data: IDMComponent,
    override val floorType: String = data.containerType,
    override val floorName: String = if (data.type == "biz") data.tag else data.type,
    override val floorVersion: String = data.containerInfo?.getString("version")?:""
) : AbstractFloor() {

    companion object {
        const val TAG = "UltronFloorViewModel"
    }

    override fun sameContent(other: Floor): Boolean {
        val result = sameFloor(other) && data.fields == (other as UltronFloorViewModel).data.fields && data.status == other.data.status
        if (DebugConfig.isEnabled())  AppLogger.verbose(TAG, "sameContent, this: $this, other: $other, result: $result")
        return result
    }

    override fun sameItem(other: Floor): Boolean {
        val result = sameFloor(other) && data.id == (other as UltronFloorViewModel).data.id
        if (DebugConfig.isEnabled())  AppLogger.verbose(TAG, "sameItem, this: $this, other: $other, result: $result")
        return result
    }
}
