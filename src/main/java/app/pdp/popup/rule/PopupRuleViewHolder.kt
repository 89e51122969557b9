/*
 * Holds the tv_content TextView of a rule row, found once so that binding does not search the view
 * tree again.
 */
package app.pdp.popup.rule

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taobao.tmoversea.android.R

class PopupRuleViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    val contentText: TextView = itemView.findViewById(R.id.tv_content)!!

}
