package com.alibaba.global.message.category;

import com.alibaba.global.message.noread.BuyerMessageNonReadNumber;
import com.alibaba.global.message.noread.LoginMessageNonReadNumber;
import com.alibaba.global.message.noread.SellerMessageNonReadNumber;

/**
 * The unread numbers of the three sides (buyer, seller, sign-in). init publishes each side's
 * current total, so the badges start from what is known when the message stack comes up.
 */
public class MessageNonReadNumberManager {
    public static final MessageNonReadNumberManager instance = new MessageNonReadNumberManager();

    public static MessageNonReadNumberManager getInstance() {
        return instance;
    }

    public void init() {
        BuyerMessageNonReadNumber.getInstance().notifyChanged();
        SellerMessageNonReadNumber.getInstance().notifyChanged();
        LoginMessageNonReadNumber.getInstance().notifyChanged();
    }
}
