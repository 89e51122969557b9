package com.alibaba.global.message.ui.notification;

import android.app.Notification;

import d.i.a.i_2;

/**
 * Optional app hook; if none is set, icon and sound steps are skipped.
 */
public interface IMessageNotificationDataProvider {
    /**
     * Receives the builder before it is built; icons set here come before every other assemble
     * step.
     */
    void assembleSmallAndLargeIcon(i_2.e_2 notificationBuilder);

    /**
     * Receives the already built Notification, just before it is posted.
     */
    void assembleSound(Notification notification);

}
