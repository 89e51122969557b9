/*
 * Holder contract: the adapter calls bind when showing a row and unbind when recycling it.
 */
package app.detail.voucher

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.detail.voucher.VoucherAdapter.VoucherItemClickListener

abstract class VoucherViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(data: Any, position: Int, clickListener: VoucherItemClickListener?)
    abstract fun unbind()
}
