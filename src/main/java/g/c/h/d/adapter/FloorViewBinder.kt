/*
 * Contract for a binder that maps a floor to a view type, creates holders and binds them.
 */
package g.c.h.d.adapter

import android.view.ViewGroup
import app.common.item.Floor
import com.alibaba.global.floorcontainer.widget.FloorAdapter
import androidx.lifecycle.LifecycleOwner

/**
 * 为 [Floor] 创建并绑定 ViewHolder
 */
interface FloorViewBinder<VH: FloorAdapter.FloorViewHolder> {
    fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?)
    fun createViewHolder(parent: ViewGroup, viewType: Int): VH
    /**
     * Null means this binder does not handle the floor, as NetworkStateBinder returns for
     * non-loading floors.
     */
    fun getItemViewType(data: Floor): Int?
    fun bindViewHolder(viewHolder: VH, data: Floor?, actualPosition: Int, diffs: List<Any>?)
}
