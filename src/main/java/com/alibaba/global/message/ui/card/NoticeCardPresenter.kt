/*
 * Binds one notice list item. It names the item layout and fills the title, content, time and icon
 * views, while the unread count both shows the unread marker and bolds the title.
 */
package com.alibaba.global.message.ui.card

import android.view.View
import android.widget.TextView
import app.ui.widget.api.UrlImageControl
import com.alibaba.global.message.ui.widget.UnreadView
import com.taobao.tmoversea.android.R

/**
 * 消息列表Item
 */
public open class NoticeCardPresenter {

    public open fun getItemViewId(): Int {
        return R.layout.ui_list_item_notice
    }

    public open fun setUnread(v_unread: UnreadView, unread: Int){
        // Any positive count shows the marker; zero or a negative count hides it with GONE.
        if (unread > 0) {
            v_unread.visibility = View.VISIBLE
        } else {
            v_unread.visibility = View.GONE
        }
    }

    public open fun setContent(tvContent: TextView, content: String?){
        tvContent.setText(content)
    }

    public open fun setTitle(tvTitle: TextView, title: String?, unread: Int){
        tvTitle.setText(title)
        val paint = tvTitle.getPaint()
        // Set in both directions, so a reused view loses the bold once its notice is read.
        paint.isFakeBoldText = unread > 0 //粗体
    }

    public open fun setTime(tvTime: TextView, time: String?){
        tvTime.setText(time)
    }

    public open fun setIcon(iv_icon: UrlImageControl, url: String?) {
        iv_icon.setImageUrl(url)
    }

}
