package com.alibaba.global.message.noread;

import com.alibaba.global.message.MessageBadgeEvent;

/**
 * Unread counts of the buyer side.
 */
public class BuyerMessageNonReadNumber extends MessageNonReadNumber {

    public static final BuyerMessageNonReadNumber INSTANCE = new BuyerMessageNonReadNumber();

    public static BuyerMessageNonReadNumber getInstance() {
        return INSTANCE;
    }

    public BuyerMessageNonReadNumber() {
        super(MessageBadgeEvent.TYPE_BUYER);
    }
}
