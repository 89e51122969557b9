/*
 * Recycler adapter for a mixed list of voucher entries and titles. getItemViewType maps a
 * VoucherItem to 2, a String to 3 and anything else to 1. onCreateViewHolder builds a bound
 * voucher card only for 2, and a plain title view for every other type. Binding passes the item,
 * its position and the current click listener to the holder. Recycling calls unbind so the next
 * item starts from a clean state.
 */
package app.detail.voucher

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.global.detail.components.voucher.VoucherItem
import com.taobao.tmoversea.android.R
import detail.binding.VoucherItemBinding

class VoucherAdapter : RecyclerView.Adapter<VoucherViewHolder>() {

    /**
     * Holds its own copy of the elements given to setData, so later changes to the caller's list
     * do not show here until setData runs again.
     */
    private val items: ArrayList<Any> = ArrayList()
    private var clickListener: VoucherItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoucherViewHolder {
        // Types 1 and 3 both get the title layout; only the holder's bind decides what, if
        // anything, is shown.
        if (viewType != 2) {
            val titleView = LayoutInflater.from(parent.context)
                .inflate(R.layout.detail_voucher_title, parent, false)

            return VoucherTitleViewHolder(titleView)
        }
        val binding = DataBindingUtil.inflate<VoucherItemBinding>(
            LayoutInflater.from(parent.context), R.layout.detail_voucher_item, parent, false
        )
        return VoucherItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VoucherViewHolder, position: Int) {
        holder.bind(this.items[position], position, clickListener)
    }

    override fun onViewRecycled(holder: VoucherViewHolder) {
        // Clears the holder's listener and views before handing it back to the pool.
        holder.unbind()
        super.onViewRecycled(holder)
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun getItemViewType(position: Int): Int {
        // With no items, no position is bound, so this returns the title type without indexing.
        if (this.items.isEmpty()) {
            return 1
        }
        val obj = this.items[position]
        return if (obj is VoucherItem) {
            2
        } else {
            if (obj !is String) 1 else 3
        }
    }

    fun setClickListener(clickListener: VoucherItemClickListener?) {
        this.clickListener = clickListener
    }

    fun setData(data: List<Any>) {
        // Replaces the whole list and redraws every row, with no per-item diffing.
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    interface VoucherItemClickListener {
        fun onClick(voucher: VoucherItem, position: Int)
    }
}
