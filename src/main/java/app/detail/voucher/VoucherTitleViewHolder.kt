/*
 * Shows a String item as the title view's text and clears it on unbind; other data types are
 * ignored.
 */
package app.detail.voucher

import android.view.View
import android.widget.TextView
import app.detail.voucher.VoucherAdapter.VoucherItemClickListener

class VoucherTitleViewHolder(itemView: View): VoucherViewHolder(itemView) {
    override fun bind(data: Any,position: Int,clickListener: VoucherItemClickListener?) {
        if (data is String){
            (itemView as TextView).text=data
        }

    }

    override fun unbind() {
        if(itemView is TextView){
            (itemView as TextView).text=""
        }
    }
}
