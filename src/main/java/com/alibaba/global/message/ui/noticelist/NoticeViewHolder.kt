/*
 * Shows one notice row in a RecyclerView: an icon with an unread marker, a notice card, and an
 * option card whose kind is set by the view type. The constructor looks up the views, builds the
 * notice card, and asks CardManager for an option card that matches viewtype. It then applies the
 * background and bottom padding supplied by the main card presenter. bindData fills in the icon,
 * the unread state and both cards, and it casts the option card by the data's templateName. So the
 * view type given at creation must fit the template of every item later bound to this holder.
 * newInstance inflates the layout that the notice presenter names.
 */
package com.alibaba.global.message.ui.noticelist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.global.message.platform.data.vo.NoticeVO
import com.alibaba.global.message.ui.card.holder.CartProductCardHolder
import com.alibaba.global.message.ui.card.holder.GridImageCardHolder
import com.alibaba.global.message.ui.card.holder.ImageCardHolder
import com.alibaba.global.message.ui.card.holder.InteractiveCardHolder
import com.alibaba.global.message.ui.card.holder.NewProductCardHolder
import com.alibaba.global.message.ui.card.holder.NoticeCardHolder
import com.alibaba.global.message.ui.card.holder.OrderCard1ContentHolder
import com.alibaba.global.message.ui.card.holder.OrderCardHolder
import com.alibaba.global.message.ui.card.holder.ProductCardHolder
import com.alibaba.global.message.ui.card.holder.VoucherCollectCardHolder
import com.alibaba.global.message.ui.card.holder.VoucherCopyCardHolder
import com.alibaba.global.message.ui.widget.UnreadView
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView
import app.ui.widget.api.UrlImageControl as IUrlImageView
import com.taobao.message.kit.util.MessageLog
import com.taobao.tmoversea.android.R

/**
 * viewtype is fixed for the holder's life and decides which option card is built in init.
 */
class NoticeViewHolder(itemView: View, val viewtype: Int) : RecyclerView.ViewHolder(itemView) {

    val iv_icon: MessageUrlImageView = itemView.findViewById(R.id.iv_icon)!!
    val v_unread: UnreadView = itemView.findViewById(R.id.v_unread)!!
    var layout_notice_card_container: FrameLayout = itemView.findViewById(R.id.layout_notice_card_container)!!
    var layout_option_card_container: FrameLayout = itemView.findViewById(R.id.layout_option_card_container)!!

    /**
     * Built once in init and reused for every bindData call, so binding only updates its content.
     */
    var noticeCardHolder: NoticeCardHolder
    /**
     * Left null when CardManager returns no holder for viewtype; init logs that case.
     */
    var optionCardHolder: RecyclerView.ViewHolder? = null

    init {
        val context = itemView.context
        noticeCardHolder = NoticeCardHolder.newInstance(context, layout_notice_card_container, true)
        optionCardHolder = CardManager.createCardViewHolder(context, layout_option_card_container, viewtype,true)
        // The presenter values are resource ids, so only a positive id is applied; zero keeps the
        // layout's own background.
        if (CardManager.mainCardPresenter.backgroundColor() > 0) {
            itemView.setBackgroundResource(CardManager.mainCardPresenter.backgroundColor())
        }
        if (CardManager.mainCardPresenter.paddingBottomValue() > 0) {
            // Turns the dimension resource into pixels. setPadding(0, 0, 0, x) also sets the left,
            // top and right padding of the option container to zero.
            val paddingBotton = context.getResources().getDimensionPixelOffset(CardManager.mainCardPresenter.paddingBottomValue())
            layout_option_card_container.setPadding(0, 0, 0, paddingBotton)
        }
        if (optionCardHolder == null) {
            MessageLog.e(TAG, "not support card type: $viewtype")
        }
    }

    fun bindData(data: NoticeVO) {
        // A null or empty icon URL hides both the icon and the unread marker, so unread state only
        // shows next to an icon.
        if (data.templateData.iconUrl.isNullOrEmpty()) {
            iv_icon.visibility = View.GONE
            v_unread.visibility = View.GONE
        } else {
            iv_icon.visibility = View.VISIBLE
            CardManager.noticePresenter.setIcon(iv_icon as IUrlImageView, data.templateData.iconUrl)
            CardManager.noticePresenter.setUnread(v_unread, data.unread)
        }
        noticeCardHolder.bindData(data)
        // The template checks run in order and the first match wins. A templateName that matches
        // none leaves the option card unbound and showing whatever it held before.
        if (CardManager.isImage(data.templateName)) {
            (optionCardHolder as ImageCardHolder).bindData(data)
        } else if (CardManager.isGridImage(data.templateName)) {
            (optionCardHolder as GridImageCardHolder).bindData(data)
        } else if (CardManager.isProduct(data.templateName)) {
            (optionCardHolder as ProductCardHolder).bindData(data)
        } else if (CardManager.isOrder(data.templateName)) {
            (optionCardHolder as OrderCardHolder).bindData(data)
        } else if (CardManager.isVoucherCopy(data.templateName)) {
            (optionCardHolder as VoucherCopyCardHolder).bindData(data)
        } else if (CardManager.isVoucherCollect(data.templateName)) {
            (optionCardHolder as VoucherCollectCardHolder).bindData(data)
        } else if (CardManager.isVoucherOrderOneContent(data.templateName)) {
            (optionCardHolder as OrderCard1ContentHolder).bindData(data)
        } else if (CardManager.isInteractive(data.templateName)) {
            (optionCardHolder as InteractiveCardHolder).bindData(data)
        } else if (CardManager.isProductNew(data.templateName)) {
            (optionCardHolder as NewProductCardHolder).bindData(data)
        } else if(CardManager.isCartProduct(data.templateName)){
            (optionCardHolder as CartProductCardHolder).bindData(data)
        }
    }

    companion object {
        const val TAG = "NoticeViewHolder"


        fun newInstance(context: Context, container: ViewGroup?, viewtype : Int): NoticeViewHolder {
            // attachToRoot is false because RecyclerView attaches the item view itself; the
            // container only supplies layout params.
            val root = LayoutInflater.from(context).inflate(CardManager.noticePresenter.getItemViewId(), container, false)
            return NoticeViewHolder(root,viewtype)
        }
    }
}
