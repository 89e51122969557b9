/*
 * Shows one product notice as a card row. newInstance inflates the product card layout and wraps
 * it in a holder, and the init block looks up the four child views once. bindData then passes each
 * view, with one templateData field, to CardManager.productPresenter, which fills it.
 */
package com.alibaba.global.message.ui.card.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.global.message.platform.data.vo.NoticeVO
import com.alibaba.global.message.ui.noticelist.CardManager
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView
import com.taobao.tmoversea.android.R

class ProductCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val iv_icon: MessageUrlImageView
    val tv_title: TextView
    val tv_subtitle: TextView
    val tv_content: TextView

    /**
     * Each of the four views is handed a value on every call, so a recycled row is given the new
     * notice's icon URL, title, subtitle and content together.
     */
    fun bindData(data: NoticeVO) {
        CardManager.productPresenter.setIcon(iv_icon, data.templateData.bigImgUrl)
        CardManager.productPresenter.setTitle(tv_title, data.templateData.templateTitle)
        CardManager.productPresenter.setSubTitle(tv_subtitle, data.templateData.templateSubtitle)
        CardManager.productPresenter.setContent(tv_content, data.templateData.templateContent)
    }

    companion object {

        /**
         * container supplies the parent for layout parameters, and attachToContainer decides
         * whether the inflated view is also added to it.
         */
        fun newInstance(context: Context?, container: ViewGroup?, attachToContainer: Boolean): ProductCardHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.ui_card_product, container, attachToContainer)
            return ProductCardHolder(view)
        }
    }

    init {
        // findViewById returns null when the layout lacks an id, and !! then throws
        // NullPointerException while the holder is being built rather than later in bindData.
        iv_icon = itemView.findViewById(R.id.iv_icon)!!
        tv_title = itemView.findViewById(R.id.tv_title)!!
        tv_subtitle = itemView.findViewById(R.id.tv_subtitle)!!
        tv_content = itemView.findViewById(R.id.tv_content)!!
    }
}
