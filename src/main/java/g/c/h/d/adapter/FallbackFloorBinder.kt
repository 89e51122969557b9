/*
 * Catch-all binder that reports view type 1 for every floor and builds FallbackViewHolder views.
 */
package g.c.h.d.adapter

import android.view.ViewGroup
import app.common.item.Floor

class FallbackFloorBinder : BaseFloorBinder<FallbackViewHolder>() {
    override fun getItemViewType(viewModel: Floor): Int? {
        return 1
    }

    override fun newViewHolder(parent: ViewGroup, viewType: Int): FallbackViewHolder {
        return FallbackViewHolder.create(parent.context, parent)
    }
}
