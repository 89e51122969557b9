package com.alibaba.global.message.noread;

import com.alibaba.global.message.MessageBadgeEvent;

/**
 * Unread counts of the seller side.
 */
public class SellerMessageNonReadNumber extends MessageNonReadNumber {

    public static final SellerMessageNonReadNumber INSTANCE = new SellerMessageNonReadNumber();

    public static SellerMessageNonReadNumber getInstance() {
        return INSTANCE;
    }

    public SellerMessageNonReadNumber() {
        super(MessageBadgeEvent.TYPE_SELLER);
    }
}
