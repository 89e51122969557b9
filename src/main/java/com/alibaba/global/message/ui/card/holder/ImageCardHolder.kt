/*
 * Holds the view for a large-image card in a RecyclerView. newInstance inflates the card layout
 * and wraps it, and bindData passes the notice's big image URL to CardManager's shared image
 * presenter, which hides the view when the URL is empty.
 */
package com.alibaba.global.message.ui.card.holder

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.global.message.platform.data.vo.NoticeVO
import com.alibaba.global.message.ui.noticelist.CardManager
import com.zalnotra.msg.ui.view.viewwraper.MessageUrlImageView
import com.taobao.tmoversea.android.R

public class ImageCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    //大图
    val bigImage: MessageUrlImageView = itemView.findViewById(R.id.img_big)!!

    public companion object{
        public fun newInstance(context: Context?, container: ViewGroup?, attachToContainer: Boolean): ImageCardHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.ui_card_imagecard, container, attachToContainer)
            return ImageCardHolder(view)
        }
    }

    public fun bindData(data: NoticeVO) {
        CardManager.imagePresenter.setImage(bigImage, data!!.templateData.bigImgUrl)
    }

}
