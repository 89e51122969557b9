package com.alibaba.global.message.noread;

import com.alibaba.global.message.MessageBadgeEvent;

/**
 * Unread counts of the login side.
 */
public class LoginMessageNonReadNumber extends MessageNonReadNumber {

    public static final LoginMessageNonReadNumber INSTANCE = new LoginMessageNonReadNumber();

    public static LoginMessageNonReadNumber getInstance() {
        return INSTANCE;
    }

    public LoginMessageNonReadNumber() {
        super(MessageBadgeEvent.TYPE_LOGIN);
    }
}
