/*
 * Shows an Agoo push message as a system notification. performNotify puts the target URL into the
 * launch intent and lets the reporter attach the user command to the builder. When the body has a
 * title or text, it then sets the icon, texts and channel, builds the notification and posts it
 * under a random id. Sound and vibration are added unless the stored "k_need_sound" flag is false.
 * Afterwards it reports the notify and, for seller system messages, passes the body's biz JSON to
 * the notification receiver; any throwable along the way is logged, not rethrown.
 */
package com.alibaba.global.message.agoo;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.global.message.box.push.AgooPushMessage;
import com.alibaba.global.message.notification.NotificationManger;
import com.alibaba.global.message.notification.monitor.AgooNotifyReporter;
import com.alibaba.global.message.notification.utils.NotificationUtil;
import com.alibaba.global.message.utils.ViewUtils;
import com.alibaba.global.notice.receiver.NotificationReceiver;

import app.log.Logger;
import app.platform.PlatformInfo;

public class AgooSystemNotification extends AgooNotification {

    /**
     * initNotificationChannel asks for high importance and performNotify asks for default
     * importance, both under this same channel id.
     */
    public static final String MESSAGE_CHANNEL_ID = "message channel";
    public static final String MESSAGE_CHANNEL_NAME = "message channel name";
    public static final String MESSAGE_CHANNEL_DESC = "message channel desc";

    public AgooSystemNotification(Context context, AgooPushMessage Data, Intent action) {
        super(context, Data, action);
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static void createNotificationChannel(Context context, String channelId,
                                                    String channelName, int importance) {
        // NotificationChannel exists only from API 26, so callers must check the SDK level first,
        // as initNotificationChannel does.
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }

    public static void initNotificationChannel(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(context, MESSAGE_CHANNEL_ID, MESSAGE_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        }
    }

    /**
     * 设置icon
     */
    private void setNotifyIcon() {
        ViewUtils.setNotificationIcon(mBuilder, mContext);
    }


    /**
     * 处理业务侧解析数据
     */
    private void handleBizData() {
        //解析官方消息消息，并通知业务方处理
        if (NotificationUtil.isSellerSystemMessage(mMsgData)) {
            // Assumes the body and its biz JSON are present; a null here throws, and
            // performNotify's catch logs it.
            String bizData = mMsgData.getBody().getBizJson().toJSONString();
            NotificationReceiver.dispatchAgooMessage(mContext, bizData);
        }
    }

    /**
     * 通知提醒
     */
    @Override
    public void performNotify() {
        try {
            // The id can be any int, negative ones included, and two notifications collide only if
            // they draw the same number. The same value is also passed to assembleUserCommand.
            final int randomNum = notificationRandom.nextInt();

            // Runs before the reporter reads the intent's extras, so the target URL added here is
            // already among them. A null intent makes the next line throw, and the catch below
            // logs it.
            assembleActionParams(mMsgData, mOriginalParams);
            //上报UT
            AgooNotifyReporter.assembleUserCommand(mBuilder, mContext, mOriginalParams.getExtras(), randomNum);

            // 通知的文字信息
            if (mMsgData.getBody() != null) {
                String title = mMsgData.getBody().getTitle();
                String content = mMsgData.getBody().getText();
                // Posting needs at least a title or a text. When both are empty nothing is shown,
                // but the notify is still reported and the biz data still handled.
                if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(content)) {
                    // 添加小图标
                    setNotifyIcon();

                    mBuilder.setContentTitle(title)
                            .setContentText(content)
                            .setTicker(title)
                            .setAutoCancel(true);

                    // From Android 8 a notification needs a channel. The channel is created on
                    // every notify, and the system treats a repeat creation with an existing id as
                    // an update.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel mChannel =
                                new NotificationChannel(
                                        MESSAGE_CHANNEL_ID, MESSAGE_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                        NotificationManger.instance().getNotifyManager().createNotificationChannel(mChannel);
                        mBuilder.setChannelId(MESSAGE_CHANNEL_ID);
                    }

                    Notification notification = mBuilder.build();

                    // The flag defaults to true, so sound and vibration stay on until false is
                    // stored under "k_need_sound".
                    if (PlatformInfo.getStorage().getBoolean("k_need_sound", true)) {
                        notification.defaults |= Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
                    }

                    NotificationManger.instance().getNotifyManager().notify(randomNum, notification);
                }
                // 上报UT等
                reportNotify();
                handleBizData();
            }
        } catch (Throwable e) {
            Logger.logError("Message", TAG, "perform notify error", e);
        }
    }


}
