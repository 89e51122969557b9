/*
 * Shows popup rule strings in a RecyclerView, where each row inflates detail_popup_rule_text_item
 * and displays the ruleItems entry at its position.
 */
package app.pdp.popup.rule

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taobao.tmoversea.android.R

class PopupRuleAdapter(
    val ruleItems: MutableList<String?>
) : RecyclerView.Adapter<PopupRuleViewHolder>() {
    override fun onBindViewHolder(
        holder: PopupRuleViewHolder,
        position: Int
    ) {

        // A null entry sets null text, which TextView displays as empty.
        holder.contentText.text = ruleItems[position]
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PopupRuleViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.detail_popup_rule_text_item, parent, false)
        return PopupRuleViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return ruleItems.size
    }

}
