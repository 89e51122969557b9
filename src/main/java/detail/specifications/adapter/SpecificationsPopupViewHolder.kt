/*
 * Holds the title and content text views of one specification popup row, looked up once when the
 * holder is created.
 */
package detail.specifications.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taobao.tmoversea.android.R

class SpecificationsPopupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val titleView: TextView = itemView.findViewById(R.id.tv_title)!!

    val contentView: TextView = itemView.findViewById(R.id.tv_content)!!
}
