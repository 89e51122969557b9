/*
 * Shows a list of DeliveryDataModel.DeliveryItem entries in a RecyclerView, one data-bound row per
 * item. setData replaces the backing list and refreshes every row. onBindViewHolder wraps the item
 * at the given position in a DeliveryInfo and hands it to that row's binding. Every holder shares
 * the LifecycleOwner given to the adapter.
 */
package detail.floor.delivery.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import g.c.h.c.page.delivery.DeliveryInfo
import com.alibaba.global.detail.components.delivery.DeliveryDataModel
import com.taobao.tmoversea.android.R
import detail.binding.TextFieldsBaseBinding

/**
 * 物流信息流转列表的adapter
 * 对于[LifecycleOwner]不在这里写决定,让调用者具体实现
 */
class DeliveryItemAdapter constructor(private val owner: LifecycleOwner) :
    RecyclerView.Adapter<DeliveryItemAdapter.DeliveryItemViewHolder>() {
    /**
     * The adapter keeps its own list; setData refills it rather than keeping a reference to the
     * caller's list.
     */
    private val items: MutableList<DeliveryDataModel.DeliveryItem> = mutableListOf()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DeliveryItemViewHolder {
        return DeliveryItemViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.detail_popup_delivery_item,
                parent,
                false
            ), owner
        )
    }

    override fun onBindViewHolder(holder: DeliveryItemViewHolder, position: Int) {
        holder.bindItem(items[position])
    }

    /**
     * 物流动态的节点信息
     */
    class DeliveryItemViewHolder(
        private val binding: TextFieldsBaseBinding,
        private val owner: LifecycleOwner
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindItem(item: DeliveryDataModel.DeliveryItem) {
            // Set on each bind so that LiveData used by the binding is observed with the adapter's
            // owner.
            binding.lifecycleOwner = owner
            val viewModel = DeliveryInfo(item)
            binding.viewModel = viewModel
        }
    }


    override fun getItemCount(): Int {
        return this.items.size
    }

    fun setData(data: List<DeliveryDataModel.DeliveryItem>?) {
        this.items.clear()
        // A null list leaves the adapter empty; notifyDataSetChanged still runs, so the old rows
        // disappear.
        data?.let { this.items.addAll(data) }
        notifyDataSetChanged()
    }
}
