/*
 * Allows every message: needShowNotification returns true without reading its argument, even when
 * it is null.
 */
package com.alibaba.global.message.ui.notification.filter;

import com.alibaba.global.message.ripple.push.AccsMessage;

public class MessageSettingNotificationFilter implements IMessageNotificationFilter {
    @Override
    public boolean needShowNotification(AccsMessage aMessage) {
        return true;
    }
}
