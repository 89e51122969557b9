/*
 * Turns an incoming push broadcast into two in-app events. createIntent packs an AccsMessage into
 * an app-specific broadcast, and onReceive accepts only that action. On a background task it reads
 * the message back and posts a notice-change event and a category-refresh event to the
 * EventChannelSupport registered in ContainerManager under the current message identifier.
 */
package com.alibaba.global.message.ripple.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.global.message.kit.Env;
import com.alibaba.global.message.kit.container.ContainerManager;
import com.alibaba.global.message.ripple.event.Event;
import com.alibaba.global.message.ripple.event.EventChannelSupport;
import com.alibaba.global.message.ripple.scheduler.BaseRunnable;
import com.alibaba.global.message.ripple.scheduler.Coordinator;
import com.taobao.message.kit.util.MessageLog;

public class MessagePushReceiver extends BroadcastReceiver {

    public static final String TAG = "MessagePushReceiver";

    public static final String MESSAGE_INTENT_KEY = "message";

    /**
     * The suffix is combined with the app's package name in both createIntent and onReceive. For
     * example, package "com.example.app" gives
     * "com.example.app.intent.action.MESSAGEBOX_PUSH_RECEIVE".
     */
    public static final String MESSAGE_PUSH_RECEIVER_ACTION = ".intent.action.MESSAGEBOX_PUSH_RECEIVE";

    /**
     * 创建Intent
     */
    public static Intent createIntent(Context context, AccsMessage message) {
        Intent intent = new Intent();
        intent.setAction(context.getPackageName() + MESSAGE_PUSH_RECEIVER_ACTION);
        // Restricts delivery to receivers inside the same app package.
        intent.setPackage(context.getPackageName());
        // AccsMessage is Serializable, so this stores it as a Serializable extra, and onReceive
        // reads it back with getSerializableExtra under the same key.
        intent.putExtra(MESSAGE_INTENT_KEY, message);
        return intent;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        MessageLog.d(TAG, "onReceive: " + intent.getExtras());
        // Broadcasts with any other action are ignored.
        if ((context.getPackageName() + MESSAGE_PUSH_RECEIVER_ACTION).equals(action)) {
            try {
                // The extra is read and the events are posted on a Coordinator background task,
                // not on the broadcast thread. context and intent are final so the task can
                // capture them.
                Coordinator.doBackGroundTask(new BaseRunnable() {
                    @Override
                    public void execute() {
                        AccsMessage message = (AccsMessage)intent.getSerializableExtra(MESSAGE_INTENT_KEY);
                        // A missing extra ends the task without posting anything.
                        if (message == null) return;
                        // The identifier selects which container's EventChannelSupport gets the
                        // events.
                        String identifier = Env.getMessageIdentifier();

                        //推送消息更新
                        Event<AccsMessage> noticeEvent = new Event<>();
                        noticeEvent.type = "notice_change";
                        noticeEvent.name = "fromAgoo";
                        noticeEvent.content = message;

                        //分类更新
                        Event<AccsMessage> categoryEvent = new Event<>();
                        categoryEvent.type = "category_change";
                        categoryEvent.name = "refresh";
                        categoryEvent.content = message;

                        EventChannelSupport eventChannelSupport = ContainerManager.getInstance().get(identifier, EventChannelSupport.class);
                        // If no EventChannelSupport is registered under the identifier, both
                        // events are dropped.
                        if (eventChannelSupport != null) {
                            //notice
                            eventChannelSupport.postEvent(noticeEvent);

                            //category
                            eventChannelSupport.postEvent(categoryEvent);
                        }
                    }
                });
            } catch (Exception exception) {
                // This try only surrounds handing the task to Coordinator. Exceptions thrown later
                // inside execute are not caught here.
                exception.printStackTrace();
            }
        }
    }
}
