package app.common.item

import androidx.recyclerview.widget.DiffUtil

/**
 * 楼层数据，viewTypeId 由 floorType、floorName、floorVersion 拼接而成
 */
interface Floor {
    val floorType: String
    val floorName: String
    val floorVersion: String
    /**
     * 与views类型的id相对应
     */
    val viewTypeId: String
        get() = typeKey(floorType, floorName, floorVersion)
    val isScrollable: Boolean
    val isFloating: Boolean

    /**
     * 是否为同一个 item
     * @param other 用于做新旧item 对比
     */
    fun sameItem(other: Floor): Boolean

    /**
     * 数据是否相同
     */
    fun sameContent(other: Floor): Boolean

    /**
     * 获取item 变化部分
     */
    fun getChangePayload(other: Floor): Any?

    companion object {
        // Each check is answered by the old floor, so the old item's class decides.
        val DIFF_CALLBACK: DiffUtil.ItemCallback<Floor> = object : DiffUtil.ItemCallback<Floor>() {
            override fun a(oldItem: Floor, newItem: Floor): Boolean =
                oldItem.sameContent(newItem)

            override fun b(oldItem: Floor, newItem: Floor): Boolean =
                oldItem.sameItem(newItem)

            override fun c(oldItem: Floor, newItem: Floor): Any? =
                oldItem.getChangePayload(newItem)
        }

        // Parts are joined with ':' in type, name, version order.
        fun typeKey(floorType: String, floorName: String, floorVersion: String): String =
            "$floorType:$floorName:$floorVersion"
    }
}
