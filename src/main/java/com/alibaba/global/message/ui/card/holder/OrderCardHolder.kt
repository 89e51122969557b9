/*
 * Holds and binds an order card with a product image and three key-value rows: title, subtitle and
 * content. bindData sends the big image URL to CardManager's product presenter, then handles each
 * row the same way. An empty value clears both text views and makes the row INVISIBLE, so it keeps
 * its space. Otherwise the text is split at a colon into a key and a value, with a colon view
 * between them. Text that does not split into exactly two parts is shown whole as the key, and the
 * colon is hidden.
 */
package com.alibaba.global.message.ui.card.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.global.message.platform.data.vo.NoticeVO
import com.alibaba.global.message.ui.noticelist.CardManager
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView
import com.taobao.tmoversea.android.R

public class OrderCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    //icon 商品图
    val iv_icon: MessageUrlImageView = itemView.findViewById(R.id.iv_icon)!!
        //标题
    val tvColontitle: TextView = itemView.findViewById(R.id.tv_colon_title)!!
    /**
     * Colon views sit between each key and value and are shown only when their row splits into two
     * parts.
     */
    val tvColonSubtitle: TextView = itemView.findViewById(R.id.tv_colon_subtitle)!!
    val tvColonContent: TextView = itemView.findViewById(R.id.tv_colon_content)!!
    val tvKeyTitle: TextView = itemView.findViewById(R.id.tv_key_title)!!
    val tvValueTitle: TextView = itemView.findViewById(R.id.tv_value_title)!!
    //副标题
    val tvKeySubTitle: TextView = itemView.findViewById(R.id.tv_key_subtitle)!!
    val tvValueSubTitle: TextView = itemView.findViewById(R.id.tv_value_subtitle)!!
    //正文
    val tvKeyContent: TextView = itemView.findViewById(R.id.tv_key_content)!!
    val tvValueContent: TextView = itemView.findViewById(R.id.tv_value_content)!!
    /**
     * Row containers whose visibility follows whether each template text is empty.
     */
    val titleLayout: LinearLayout = itemView.findViewById(R.id.template_title_layout)!!
    val subTitleLayout: LinearLayout = itemView.findViewById(R.id.template_subtitle_layout)!!
    val contentLayout: LinearLayout = itemView.findViewById(R.id.template_content_layout)!!

    public companion object{
        public fun newInstance(context: Context?, container: ViewGroup?, attachToContainer: Boolean): OrderCardHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.ui_card_order, container, attachToContainer)
            return OrderCardHolder(view)
        }
    }

    public fun bindData(data: NoticeVO) {
        CardManager.productPresenter.setIcon(iv_icon, data!!.templateData.bigImgUrl)

        var templateHolderTitle = data!!.templateData.templateTitle
        if(templateHolderTitle == null || templateHolderTitle.isEmpty()){
            // Both texts are cleared so that a reused view does not show an earlier row's title.
            tvKeyTitle.setText("")
            tvValueTitle.setText("")
            // INVISIBLE, not GONE, keeps the row's height, so the rows below do not move up.
            titleLayout.visibility = View.INVISIBLE
        }else{
            // The ASCII colon is tried first, and a single part means none was found, so the
            // full-width colon is tried next. For example, "Order：123" gives one part on ':' and
            // two parts, "Order" and "123", on '：'.
            var templates:List<String> = templateHolderTitle.split(":")
            if(templates.size == 1){
                templates = templateHolderTitle.split("：")
            }
            // More than one colon gives three or more parts. For example, "Time: 10:30" splits
            // into "Time", " 10" and "30" and falls to the else branch. A value keeps any leading
            // space, so "Order: 1" gives " 1".
            if(templates.size == 2){
                tvKeyTitle.setText(templates.get(0))
                tvValueTitle.setText(templates.get(1))
                tvColontitle.visibility = View.VISIBLE
            }else{
                tvKeyTitle.setText(data!!.templateData.templateTitle)
                tvValueTitle.setText("")
                tvColontitle.visibility = View.GONE
            }
            titleLayout.visibility = View.VISIBLE
        }


        // The subtitle follows the same split rules as the title, with its own colon view and row.
        var templateHolderSubtitle = data!!.templateData.templateSubtitle
        if(templateHolderSubtitle == null || templateHolderSubtitle.isEmpty()){
            tvKeySubTitle.setText("")
            tvValueSubTitle.setText("")
            subTitleLayout.visibility = View.INVISIBLE
        }else{
            var templates:List<String> = templateHolderSubtitle.split(":")
            if(templates.size == 1){
                templates = templateHolderSubtitle.split("：")
            }
            if(templates.size == 2){
                tvKeySubTitle.setText(templates.get(0))
                tvValueSubTitle.setText(templates.get(1))
                tvColonSubtitle.visibility = View.VISIBLE
            }else{
                tvKeySubTitle.setText(data!!.templateData.templateSubtitle)
                tvValueSubTitle.setText("")
                tvColonSubtitle.visibility = View.GONE
            }
            subTitleLayout.visibility = View.VISIBLE
        }

        // Content follows the same rules. A mixed string such as "A:B：C" splits into two parts on
        // ':' and keeps "B：C" as the value.
        var templateHolderContent = data!!.templateData.templateContent
        if(templateHolderContent == null || templateHolderContent.isEmpty()){
            tvKeyContent.setText("")
            tvValueContent.setText("")
            contentLayout.visibility = View.INVISIBLE
        }else{
            var templates:List<String> = templateHolderContent.split(":")
            if(templates.size == 1){
                templates = templateHolderContent.split("：")
            }
            if(templates.size == 2){
                tvKeyContent.setText(templates.get(0))
                tvValueContent.setText(templates.get(1))
                tvColonContent.visibility = View.VISIBLE
            }else{
                tvKeyContent.setText(data!!.templateData.templateContent)
                tvValueContent.setText("")
                tvColonContent.visibility = View.GONE
            }
            contentLayout.visibility = View.VISIBLE
        }
    }

}
