/*
 * Lets a message through only when its read field is exactly 0, so a value such as 1 blocks it. A
 * null message throws.
 */
package com.alibaba.global.message.ui.notification.filter;

import com.alibaba.global.message.ripple.push.AccsMessage;

public class ReadStatusNotificationFilter implements IMessageNotificationFilter {

    public static final String TAG = "notifyFilter";

    @Override
    public boolean needShowNotification(AccsMessage aMessage) {
        if (aMessage.read == 0) {
            return true;
        }
        return false;
    }
}
