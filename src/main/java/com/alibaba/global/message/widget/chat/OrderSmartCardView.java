package com.alibaba.global.message.widget.chat;

import android.content.Context;

/**
 * The order card offered above a chat opened from an order: the first item's picture, the order
 * title and the date it was placed, with send and cancel.
 */
public class OrderSmartCardView extends SmartCardView {

    public OrderSmartCardView(Context context) {
        super(context);
    }
}
