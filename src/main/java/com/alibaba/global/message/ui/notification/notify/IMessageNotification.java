/*
 * The single entry point that assembles and posts a notification for one push message.
 */
package com.alibaba.global.message.ui.notification.notify;

import com.alibaba.global.message.ripple.push.AccsMessage;

/**
 * 消息基本组装方法
 */

public interface IMessageNotification {
    void showNotification(AccsMessage message);
}
