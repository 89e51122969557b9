/*
 * Unread indicator that inflates a layout with a count label and a tag label, and shows one of the
 * two at a time.
 */
package com.alibaba.global.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;

/**
 * 消息页面，消息圈menu的气泡
 */
public class BubbleView extends FrameLayout {

    public TextView mTvMsgUnreadNum;

    public TextView mTvMsgUnreadTag;

    public BubbleView(Context context) {
        this(context, null);
    }

    public BubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.msg_unread_bubble_view, this, true);
        mTvMsgUnreadNum = (TextView) view.findViewById(R.id.tv_msg_unread_num);
        mTvMsgUnreadTag = (TextView) view.findViewById(R.id.tv_msg_unread_tag);
    }

    /**
     * The other label is hidden with INVISIBLE rather than GONE, so it keeps its layout space and
     * the bubble's size does not jump when switching.
     */
    public void changeBubbleStyle(boolean isUnreadNum) {
        if (isUnreadNum) { // 要展示未读数
            mTvMsgUnreadNum.setVisibility(VISIBLE);
            mTvMsgUnreadTag.setVisibility(INVISIBLE);
        } else { // 要展示一个小圆点
            mTvMsgUnreadNum.setVisibility(INVISIBLE);
            mTvMsgUnreadTag.setVisibility(VISIBLE);
        }
    }

    /**
     * Switches to count mode first, so setting a number always makes the count visible, even after
     * the dot was shown.
     */
    public void setBubbleNum(String num) {
        changeBubbleStyle(true);
        mTvMsgUnreadNum.setText(num);
    }

}
