/*
 * Holds one benefit row for BenefitAdapter.
 */
package app.detail.price2

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taobao.global.detail.components.price.TmgPriceDataModel

class BenefitViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Update ui according to data
     *
     * @param data data
     */
    fun bindBenefit(data: TmgPriceDataModel.Benefit) {
        (itemView as? TextView)?.text = data.text
    }

}
