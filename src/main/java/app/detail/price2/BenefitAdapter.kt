/*
 * Shows a price's benefit list in a RecyclerView: each row inflates the benefit item layout and is
 * filled by BenefitViewHolder from the benefit at that position.
 */
package app.detail.price2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taobao.global.detail.components.price.TmgPriceDataModel
import com.taobao.tmoversea.android.R

class BenefitAdapter : RecyclerView.Adapter<BenefitViewHolder>() {
    val benefits = mutableListOf<TmgPriceDataModel.Benefit>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BenefitViewHolder {
        return BenefitViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.detail_price_benefit_item, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return benefits.count()
    }

    override fun onBindViewHolder(holder: BenefitViewHolder, position: Int) {
        holder.bindBenefit(benefits[position])
    }

    /**
     * Copies the given entries into its own list, replacing what was there, and redraws every row;
     * an empty list clears all rows.
     */
    fun setData(data: List<TmgPriceDataModel.Benefit>) {
        benefits.clear()
        benefits.addAll(data)
        notifyDataSetChanged()
    }
}
