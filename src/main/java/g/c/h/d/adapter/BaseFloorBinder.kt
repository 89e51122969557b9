/*
 * Base binder that builds view holders through the subclass's newViewHolder and sets itself as
 * each holder's delegate. Binding runs in two steps: first an optional height from the holder,
 * then the holder's bind. By default the holder does nothing: measureHeight returns null, which
 * leaves the layout height as it is. The three-argument bind calls the one-argument bind, so a
 * holder may override either one.
 */
package g.c.h.d.adapter

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import app.common.item.Floor
import com.alibaba.global.floorcontainer.widget.FloorAdapter
import androidx.lifecycle.LifecycleOwner

abstract class BaseFloorBinder<VH : BaseFloorBinder.BaseFloorViewHolder> : FloorViewBinder<VH> {
    private var lifecycleOwner: LifecycleOwner? = null

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        this.lifecycleOwner = lifecycleOwner
    }

    open fun getLifecycleOwner(): LifecycleOwner? = lifecycleOwner

    override fun createViewHolder(parent: ViewGroup, viewType: Int): VH =
        newViewHolder(parent, viewType).apply {
            delegate = this@BaseFloorBinder as FloorViewBinder<FloorAdapter.FloorViewHolder>
        }

    abstract fun newViewHolder(parent: ViewGroup, viewType: Int): VH

    override fun bindViewHolder(
        viewHolder: VH,
        data: Floor?,
        actualPosition: Int,
        diffs: List<Any>?
    ) {
        // A null height skips the assignment, and a view with no layout params keeps no height
        // either.
        measureHeight2(viewHolder, data, viewHolder.itemView.parent)?.let {
            viewHolder.itemView.layoutParams?.height = it
        }
        bindItem(viewHolder, data, actualPosition, diffs)
    }

    open fun measureHeight2(viewHolder: VH, data: Floor?, parent: ViewParent?): Int? {
        return viewHolder.measureHeight(data, parent)
    }

    open fun bindItem(viewHolder: VH, data: Floor?, actualPosition: Int, diffs: List<Any>?) {
        viewHolder.bind(data, actualPosition, diffs)
    }

    abstract class BaseFloorViewHolder(itemView: View, isPlaceholder: Boolean = false)
        : FloorAdapter.FloorViewHolder(itemView, isPlaceholder) {
        open fun measureHeight(data: Floor?, parent: ViewParent?): Int? {
            return null
        }

        open fun bind(data: Floor?) {

        }

        open fun bind(data: Floor?, position: Int, payloads: List<Any>?) {
            bind(data)
        }
    }
}
