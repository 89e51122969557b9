/*
 * Base class for notifications built from an Agoo push message. It holds the message, the launch
 * intent, the context and a Notification.Builder created from the application context, and leaves
 * performNotify to subclasses. Its helpers copy the message body URL into the intent as a
 * target-URL extra, report the notify action, and manage a wake lock that turns the screen on. The
 * wake lock and the random id generator are static, so all instances share them.
 */
package com.alibaba.global.message.agoo;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.text.TextUtils;

import com.alibaba.global.message.box.push.AgooPushMessage;
import com.alibaba.global.message.notification.INotification;
import com.alibaba.global.message.notification.NotificationManger;
import com.alibaba.global.message.notification.monitor.AgooNotifyReporter;

import app.log.Logger;

import java.util.Random;

public abstract class AgooNotification implements INotification {

    public static final String TAG = "AgooNotification";

    /**
     * Notification ids come from this one shared generator. It is not given a fixed seed, so
     * each process start yields a different id sequence.
     */
    public static Random notificationRandom = new Random();

    //默认的震动模式
    public static long[]          VIBRATE         = new long[]{0, 140, 80, 140};

    public AgooPushMessage mMsgData;
    public Notification.Builder    mBuilder;
    public Context             mContext;
    public Intent mOriginalParams;

    //系统消息跳转参数(targetUrl)
    public final static String NOTIFY_CONTENT_TARGET_URL_KEY = "notifyContentTargetUrl";

    /**
     * Shared by every instance; AcquireWakeLock replaces it and releaseWakeLock clears it.
     */
    public static PowerManager.WakeLock wakeLock = null;

    public AgooNotification(Context context, AgooPushMessage data, Intent intent) {
        mContext = context;
        mBuilder = new Notification.Builder(context.getApplicationContext());
        mMsgData = data;
        mOriginalParams = intent;
    }

    @SuppressLint("InvalidWakeLockTag")
    public void AcquireWakeLock(long timeoutMillis) {

        // A lock is created and acquired only while none is stored or the stored one is no longer
        // held. The timeout releases it even if releaseWakeLock is never called.
        if (wakeLock == null || !wakeLock.isHeld()) {

            // FULL_WAKE_LOCK combined with ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock
            // is acquired, and ON_AFTER_RELEASE keeps it on for a short time after release.
            wakeLock = NotificationManger.instance().getPowerManager().newWakeLock(
                    PowerManager.FULL_WAKE_LOCK |
                            PowerManager.ACQUIRE_CAUSES_WAKEUP |
                            PowerManager.ON_AFTER_RELEASE, "AgooNotification");
            wakeLock.acquire(timeoutMillis);
        }
    }

    /**
     * 用户跳转参数赋值<br/>
     * 业务方可以重写此接口，完成自定的返回处理
     */
    public void assembleActionParams(AgooPushMessage Data, Intent action) {

        if (Data == null) {
            return;
        }

        Intent intent = action;

        if (action == null) {
            intent = new Intent();
        }

        // The body URL is copied only when the intent has no target URL yet, so a URL the caller
        // already set takes precedence.
        if (TextUtils.isEmpty(intent.getStringExtra(NOTIFY_CONTENT_TARGET_URL_KEY)) &&
                Data.getBody() != null && !TextUtils.isEmpty(Data.getBody().getUrl())) {
            intent.putExtra(NOTIFY_CONTENT_TARGET_URL_KEY, Data.getBody().getUrl());
        }
    }

    public void releaseWakeLock() {

        // Setting the field to null after release lets the next AcquireWakeLock create a fresh
        // lock. If release throws a RuntimeException, the exception is logged and the field keeps
        // its old lock.
        if (wakeLock != null && wakeLock.isHeld()) {
            try {
                wakeLock.release();
                wakeLock = null;
            } catch (RuntimeException e) {
                Logger.logMessage("Message", e.getMessage());
            }
        }
    }


    public void reportNotify() {

        // Reports the "agoo_notify" action for this instance's message.
        AgooNotifyReporter.reportAction(mMsgData, "agoo_notify");

    }

    @Override
    public abstract void performNotify();

}
