/*
 * Holds and binds an order card with an icon and one line of content. newInstance inflates the
 * layout, the constructor finds both views, and bindData loads the notice's image URL into the
 * icon and shows the template content, hiding it when it is null or empty.
 */
package com.alibaba.global.message.ui.card.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.global.message.platform.data.vo.NoticeVO
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView
import com.taobao.tmoversea.android.R

public class OrderCard1ContentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    //icon
    val iv_icon: MessageUrlImageView = itemView.findViewById(R.id.iv_icon)!!
    //正文
    val content: TextView = itemView.findViewById(R.id.content)!!

    public companion object{
        public fun newInstance(context: Context?, container: ViewGroup?, attachToContainer: Boolean): OrderCard1ContentHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.ui_card_order_1content, container, attachToContainer)
            return OrderCard1ContentHolder(view)
        }
    }

    public fun bindData(data: NoticeVO) {
        // Unlike the presenters, this never hides the icon; the URL is passed as is, even when it
        // is null or empty.
        iv_icon.setImageUrl(data!!.templateData.imageUrl)
        var templateHolderContent = data!!.templateData.templateContent
        if(templateHolderContent == null || templateHolderContent.isEmpty()){
            content.visibility = View.GONE
        }else{
            content.visibility = View.VISIBLE
            content.setText(data!!.templateData.templateContent)
        }
    }

}
