/*
 * Holds and binds a notice card row in a RecyclerView. newInstance inflates the notice card
 * layout, the constructor looks up the five text views once, and bindData fills them from a
 * NoticeVO, hiding any optional text that is null or empty. Title and time go through
 * CardManager's notice presenter, which also bolds the title for unread notices.
 */
package com.alibaba.global.message.ui.card.holder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.global.message.kit.monitor.MsgKitTimeUtil
import com.alibaba.global.message.platform.data.vo.NoticeVO
import com.alibaba.global.message.ui.noticelist.CardManager
import com.taobao.tmoversea.android.R

public class NoticeCardHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    //标题
    val tv_title: TextView = itemView.findViewById(R.id.tv_title)!!
    //时间
    val tv_time: TextView = itemView.findViewById(R.id.tv_time)!!
    //主内容
    val tv_content: TextView = itemView.findViewById(R.id.tv_content)!!
    //主内容2
    val tv_content2: TextView = itemView.findViewById(R.id.tv_content2)!!
    //副标题
    val tv_subTitle: TextView = itemView.findViewById(R.id.tv_sub_title)!!

    public companion object{
        public fun newInstance(context: Context?, container: ViewGroup?, attachToContainer: Boolean): NoticeCardHolder {
            val view = LayoutInflater.from(context).inflate(R.layout.ui_card_notice, container, attachToContainer)
            return NoticeCardHolder(view)
        }
    }

    public fun bindData(noticeVO: NoticeVO) {
        // A null or empty subtitle is hidden with GONE; visibility is set in both branches because
        // views are reused for other rows.
        var subTitle = noticeVO.templateData.subTitle
        if(subTitle == null || subTitle.isEmpty()){
            tv_subTitle.visibility = View.GONE
        }else{
            tv_subTitle.visibility = View.VISIBLE
            tv_subTitle.setText(noticeVO.templateData.subTitle)
        }
        // Templates that CardManager judges interactive get a one-line title; all others may wrap
        // to two lines.
        if(CardManager.isInteractive(noticeVO.templateName)){
            tv_title.maxLines = 1
        } else {
            tv_title.maxLines = 2
        }
        CardManager.noticePresenter.setTitle(tv_title, noticeVO.templateData.title, noticeVO.unread)
        // gmtCreate is turned into display text by MsgKitTimeUtil before it is set.
        CardManager.noticePresenter.setTime(tv_time, MsgKitTimeUtil.formatTime(noticeVO.gmtCreate))
        // TextUtils.isEmpty treats null and an empty string the same; content and content2 are
        // hidden independently.
        if(TextUtils.isEmpty(noticeVO.templateData.content)){
            tv_content.visibility = View.GONE
        } else {
            tv_content.visibility = View.VISIBLE
            CardManager.noticePresenter.setContent(tv_content, noticeVO.templateData.content)
        }
        if(TextUtils.isEmpty(noticeVO.templateData.content2)){
            tv_content2.visibility = View.GONE
        } else {
            tv_content2.visibility = View.VISIBLE
            CardManager.noticePresenter.setContent(tv_content2, noticeVO.templateData.content2)
        }
    }

}
