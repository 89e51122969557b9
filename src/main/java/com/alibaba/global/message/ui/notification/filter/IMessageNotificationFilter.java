/*
 * Answers, for one push message, whether its notification should be shown.
 */
package com.alibaba.global.message.ui.notification.filter;

import com.alibaba.global.message.ripple.push.AccsMessage;

public interface IMessageNotificationFilter {
    boolean needShowNotification(AccsMessage aMessage);
}
