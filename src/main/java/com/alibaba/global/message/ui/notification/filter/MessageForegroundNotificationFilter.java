/*
 * Blocks every message: needShowNotification returns false without reading its argument, even when
 * it is null.
 */
package com.alibaba.global.message.ui.notification.filter;

import com.alibaba.global.message.ripple.push.AccsMessage;

public class MessageForegroundNotificationFilter implements IMessageNotificationFilter {
    @Override
    public boolean needShowNotification(AccsMessage aMessage) {
        return false;
    }
}
