/*
 * Runs deferred messaging startup. It swaps the executors of four schedulers for the app's I/O
 * pool, sends a system-push tracking event and creates the notification channel. The executors are
 * replaced by reflection on private fields, so the field names must match those classes. Three are
 * static fields, set with a null target, and one is an instance field on the ChainScheduler
 * singleton.
 */
package com.alibaba.global.message;

import android.content.Context;

import app.threads.Threads;
import app.platform.PlatformInfo;

import com.alibaba.global.message.agoo.AgooSystemNotification;
import com.alibaba.global.message.ripple.scheduler.ChainScheduler;
import com.alibaba.global.message.ripple.scheduler.Coordinator;
import com.alibaba.global.message.track.MessageListTrackUtils;
import com.taobao.message.msgboxtree.engine.DefaultScheduler;

import app.log.Logger;

import java.lang.reflect.Field;

public class MessageAsyncInit {
    public static final String TAG = "MessageInit";


    public static void init(Context context, Object arg) {
        // The pools are replaced before the tracking and channel steps in this method run.
        setThreadPool();

        MessageListTrackUtils.sendSystemPushTrack(context);

        AgooSystemNotification.initNotificationChannel(PlatformInfo.getApplication());
    }

    public static void setThreadPool() {
        //设置线程池
        try {
            // Each replacement has its own try block, so a missing field or an access failure is
            // logged and the remaining pools are still set.
            Field ffpool = Coordinator.class.getDeclaredField("pool");
            ffpool.setAccessible(true);
            ffpool.set(null, Threads.ioPool());
        } catch (Exception e) {
            Logger.errorWithCause("Message", TAG, "Failed to set thread pool for class com.alibaba.global.message.ripple.scheduler.Coordinator", e);
        }
        try {
            Field ffpool1 = com.taobao.message.kit.core.Coordinator.class.getDeclaredField("pool");
            ffpool1.setAccessible(true);
            ffpool1.set(null,Threads.ioPool());
        } catch (Exception e) {
            Logger.errorWithCause("Message",TAG,"Failed to set thread pool for class com.taobao.message.kit.core.Coordinator",e);
        }
        try {
            Field ffpool = DefaultScheduler.class.getDeclaredField("pool");
            ffpool.setAccessible(true);
            ffpool.set(null,Threads.ioPool());
        } catch (Exception e) {
            Logger.errorWithCause("Message",TAG,"Failed to set thread pool for class com.taobao.message.msgboxtree.engine.DefaultScheduler",e);
        }
        try {
            Field ffpool = ChainScheduler.class.getDeclaredField("chainPool");
            ffpool.setAccessible(true);
            // chainPool is an instance field, so the singleton is passed as the target instead of
            // null.
            ffpool.set(ChainScheduler.getInstance(),Threads.ioPool());
        } catch (Exception e) {
            Logger.errorWithCause("Message",TAG,"Failed to set thread pool for class com.taobao.message.msgboxtree.engine.ChainScheduler",e);
        }
    }

}
