/*
 * Creates notifiers for incoming messages and owns the single NotificationManager they share.
 * getNotificationManager lazily fetches the system service and, on Android O and later, registers
 * the "message channel" channel that AbstractNotification's builder posts to. createNotification
 * goes through it, so the channel exists before any notifier is built. cancelOldNotifications acts
 * only once that manager exists.
 */
package app.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import com.taobao.message.common.code.Code;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.orm_common.model.MessageModel;

import app.message.util.EmojiRainConfig;

import g.n.b.a.notification.PushClickNotification;

public class NotificationFactory {
    public static String TAG = "MessageNotificationFactory";

    // 通知管理器
    public static NotificationManager manager;

    /**
     * 取消除 id 为 1 以外的所有通知
     */
    public static void cancelOldNotifications() {
        if (manager != null) {
            // getActiveNotifications needs Android M; on older versions nothing is cancelled.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarNotification[] notifications = manager.getActiveNotifications();
                if (notifications != null && notifications.length > 0) {
                    for (int i = 0; i < notifications.length; i++) {
                        StatusBarNotification statusNotification = notifications[i];
                        int notificationId = statusNotification.getId();
                        // Every active notification except id 1 is cancelled; for example, ids 1,
                        // 7 and 42 leave only 1.
                        if (!(notificationId == 1)) {
                            manager.cancel(notificationId);
                        }
                    }
                }
            }
        }
    }

    /**
     * @param message 通知栏显示的 Message
     */
    public static Notifier createNotification(Code code, MessageModel message, String channelId) {

        Application context = Env.getApplication();

        // The config flag picks the PushClickNotification variant, otherwise DefaultNotification;
        // both receive the shared manager.
        if (useLegacyNotification()) {
            return new PushClickNotification(code, message, getNotificationManager(context), channelId);
        } else {
            return new DefaultNotification(code, message, getNotificationManager(context), channelId);

        }
    }

    /**
     * Synchronized so concurrent first calls create the manager and channel once; the context is
     * used only on that first call.
     */
    public static synchronized NotificationManager getNotificationManager(Application context) {
        if (manager == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // manager is assigned before the channel is created, so if creation throws, the
            // exception is logged and later calls return the manager without retrying the channel.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    final String channelId = "message channel";
                    final String channelName = "Chat";
                    final int channelImportance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, channelImportance);
                    // Raised to high before registration, so the channel is created with high
                    // importance.
                    notificationChannel.setImportance(NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.setShowBadge(true);
                    notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

                    manager.createNotificationChannel(notificationChannel);
                }
            } catch (Exception exception) {
                MessageLog.e(TAG, exception);
            }
        }
        return manager;

    }


    public static boolean useLegacyNotification() {
        return EmojiRainConfig.isChatPushDelegateEnabled();
    }

}
