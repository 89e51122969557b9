/*
 * Callbacks a hosting context implements to react to avatar taps.
 */
package com.alibaba.global.message.component.messageflow.message.base;

public interface MessageViewEvent {
    boolean onSellerAvatarClick();

    boolean onBuyerAvatarClick();
}
