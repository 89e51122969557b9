/*
 * Backs a RecyclerView list of specification popup rows, one per PopItem. setData copies the given
 * list into the adapter's own list and redraws every row. onBindViewHolder fills each row's title
 * and content and hides whichever text is empty.
 */
package detail.specifications.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.global.detail.components.specifications.SpecificationsDataModel
import com.taobao.tmoversea.android.R

class SpecificationsPopupAdapter : RecyclerView.Adapter<SpecificationsPopupViewHolder>() {

    private val items = mutableListOf<SpecificationsDataModel.PopItem>()

    override fun onBindViewHolder(viewHolder: SpecificationsPopupViewHolder, position: Int) {
        val data = items[position]
        // Each text view is hidden when its text is null or empty. Visibility is set in both
        // branches because a recycled holder keeps the previous row's state.
        if (!TextUtils.isEmpty(data.title)) {
            viewHolder.titleView.text = data.title
            viewHolder.titleView.visibility = View.VISIBLE
        } else {
            viewHolder.titleView.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(data.content)) {
            viewHolder.contentView.text = data.content
            viewHolder.contentView.visibility = View.VISIBLE
        } else {
            viewHolder.contentView.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpecificationsPopupViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.detail_component_specifications_popup_item, parent, false)
        return SpecificationsPopupViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * A null list clears the rows. The items are copied in, so later changes to the caller's list
     * don't show until setData runs again.
     */
    fun setData(items: List<SpecificationsDataModel.PopItem>?) {
        this.items.clear()
        if (items != null) {
            this.items.addAll(items)
        }
        notifyDataSetChanged()
    }
}
