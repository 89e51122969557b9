/*
 * Inflates the card layout into this view and keeps the picture, title and subtitle views for
 * setData to fill. The send and cancel buttons both forward their clicks to the listener field as
 * it stands at click time, so a listener can be set or replaced at any point after construction.
 * With no listener set, both buttons do nothing.
 */
package com.alibaba.global.message.widget.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.taobao.tmoversea.android.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * The product card offered above a new chat (the product the user came from): picture, title and
 * price, with send and cancel.
 */
public class SmartCardView extends FrameLayout {

    public interface OnCardClickListener {
        void onSendClick(View view);

        void onCancelClick(View view);
    }

    public TUrlImageView picView;
    public TextView titleView;
    public TextView subTitleView;
    public OnCardClickListener listener;

    public SmartCardView(Context context) {
        super(context);
        // Attaches the inflated layout to this view; the findViewById lookups below search that
        // layout, so they have to come after this call.
        LayoutInflater.from(context).inflate(R.layout.msg_smart_card, this, true);
        picView = findViewById(R.id.smart_card_pic);
        titleView = findViewById(R.id.smart_card_title);
        subTitleView = findViewById(R.id.smart_card_subtitle);
        findViewById(R.id.smart_card_send).setOnClickListener(v -> {
            if (listener != null) {
                listener.onSendClick(v);
            }
        });
        findViewById(R.id.smart_card_cancel).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancelClick(v);
            }
        });
    }

    public void setData(String pic, String title, String subTitle) {
        // pic goes to the image view as its URL; title and subtitle are shown exactly as given.
        picView.setImageUrl(pic);
        titleView.setText(title);
        subTitleView.setText(subTitle);
    }

    public void setOnCardClickListener(OnCardClickListener listener) {
        this.listener = listener;
    }
}
