/*
 * Shows promotion items in a RecyclerView, with one data-bound row per item. The adapter owns a
 * mutable list. setData replaces that list wholesale and then triggers a full refresh. Each view
 * holder binds its item together with the given LifecycleOwner, so LiveData used in the row layout
 * follows that owner's lifecycle.
 */
package detail.promotion

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.global.detail.components.promotions.PromotionDataModel
import com.taobao.tmoversea.android.R
import detail.binding.PromotionItemBinding

class PromotionAdapter(private val owner : LifecycleOwner) : RecyclerView.Adapter<PromotionAdapter.PromotionViewHolder<Any>>() {

    val items: MutableList<PromotionDataModel.PromotionItem> = ArrayList()

    override fun onBindViewHolder(holder: PromotionViewHolder<Any>, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PromotionViewHolder<Any> {
        val binding: PromotionItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.detail_promotion_item, parent, false
        )
        return PromotionViewHolder(binding, owner)
    }
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * A null list clears the adapter and shows no rows. The elements are added into items, so
     * later changes to the caller's list object do not reach the adapter.
     */
    fun setData(list: List<PromotionDataModel.PromotionItem>?) {
        items.clear()
        if (list != null) {
            items.addAll(list)
        }
        // A full refresh is used because no per-item difference is computed.
        notifyDataSetChanged()
    }

    class PromotionViewHolder<T>(val binding: PromotionItemBinding, private val owner : LifecycleOwner) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PromotionDataModel.PromotionItem) {
            // Without a lifecycle owner, LiveData expressions in the binding would not update the
            // row.
            binding.lifecycleOwner = owner
            binding.promotionItem = item
        }
    }
}
