/*
 * Builds and posts one status-bar notification for each notify call through a fixed sequence:
 * icons, auto-cancel, subclass hooks, default text, tap intent, then posting. Every step writes to
 * the one shared builder, so a later step overwrites what an earlier one set. putIntentExtras is
 * reached through setContentIntent, and getNotificationId through postNotification, both after the
 * text steps.
 */
package app.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.orm_common.model.MessageModel;

import androidx.core.app.NotificationCompat;
import g.n.b.a.notification.MessageNotificationManager2;

import java.util.Random;

/**
 * 为消息中心通知栏提供模板方法，子类提供通知 ID 以及点击跳转参数
 */
public abstract class AbstractNotification implements Notifier {

    public static Random random = new Random();

    // 状态栏通知 builder
    public NotificationCompat.Builder builder;
    public NotificationManager manager;
    public String channelId;

    public AbstractNotification(NotificationManager manager, String channelId) {
        this.manager = manager;
        this.channelId = channelId;

        // From Android O the builder targets the "message channel" channel that
        // NotificationFactory creates, not the channelId field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(Env.getApplication(), "message channel");
        } else {
            builder = new NotificationCompat.Builder(Env.getApplication());
        }
    }

    @Override
    public void notify(MessageModel message) {
        assembleIcons(); // 先配置通知图标
        setOngoing();
        onInit();
        // Runs before assembleDefaultText, so a title or text set here is overwritten by the
        // defaults.
        onTitleReady();
        assembleDefaultText();
        setContentIntent();
        onContentReady();
        postNotification();
    }

    public void setOngoing() {
        // Makes a tap dismiss the notification; nothing here marks it ongoing.
        builder.setAutoCancel(true);
    }

    public void setContentIntent() {
        Application application = Env.getApplication();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setPackage(application.getApplicationInfo().packageName);
        putIntentExtras(intent);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Codes span 999900 to 1999899; a distinct code keeps each PendingIntent separate, since
        // with an equal code FLAG_UPDATE_CURRENT would replace an earlier notification's extras.
        int requestCode = random.nextInt(1000000) + 999900;
        PendingIntent pi = PendingIntent.getActivity(application, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pi);
    }

    public void assembleIcons() {
        MessageNotificationManager2.getInstance().getAssembler().assembleSmallAndLargeIcon(
                builder);
    }

    public void assembleDefaultText() {
        builder.setTicker("您有新消息");
        builder.setContentText("您有新消息");
        builder.setContentTitle("消息");
    }

    /**
     * 发出通知
     */
    public void postNotification() {
        // Outside the try, so an exception from a subclass's id lookup reaches the notify caller.
        int notificationId = getNotificationId();

        try {
            Notification notification = builder.build();
            // Sound is assembled on the built Notification, so it must follow build() and precede
            // posting; failures in these three calls are only logged.
            MessageNotificationManager2.getInstance().getAssembler().assembleSound(notification);
            manager.notify(notificationId, notification);
        } catch (Exception exception) {
            MessageLog.e("MsgCenterNotification", exception, "msgNotifyError:");
        }
    }

    /**
     * Notification init
     */
    public void onInit() { }

    public void onTitleReady() {}
    public void onContentReady() {}

    public abstract int getNotificationId();
    public abstract void putIntentExtras(Intent intent);
}
