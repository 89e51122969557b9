/*
 * Handles incoming message pushes, whether they arrive as an Android broadcast or through the
 * IConnectionReceiver callback, which unwraps a Context and Intent from a map and forwards them.
 * For the push-receive action, the work runs as a background task. That task reads the message and
 * user extras and resolves an account identifier through the login adapter. It then finds the
 * MessageDatasource for that identifier and posts it a new-message event while holding the
 * datasource's lock. Last, it reports the push to the tracking provider when one is configured.
 */
package com.taobao.message.ripple.channel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.taobao.message.common.code.Code;
import com.taobao.message.common.inter.service.event.Event;
import com.taobao.message.common.inter.service.type.EventType;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.BaseMsgRunnable;
import com.taobao.message.kit.core.Coordinator;
import com.taobao.message.kit.network.IConnectionReceiver;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.ripple.DataSourceManager;
import com.taobao.message.ripple.datasource.MessageDatasource;

import java.util.HashMap;
import java.util.Map;

/**
 * 接受包括会话和消息的push
 *
 */

public class MessagePushReceiver extends BroadcastReceiver implements IConnectionReceiver {

    /**
     * Log tag shared by every log line in this receiver.
     */
    public static final String TAG = "MessagePushReceiver";

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        // Logs the extras of every intent at error level, before the action is checked.
        MessageLog.e(TAG, "onReceive: " + intent.getExtras());
        // Any other action is ignored, so this receiver does nothing for it.
        if ("com.taobao.message.ripple.intent.action.PUSH_RECEIVE".equals(action)) {
            try {
                // The extras are read later on a background task, not on the broadcast thread; the
                // catch below covers only exceptions thrown by the doBackGroundTask call itself.
                Coordinator.doBackGroundTask(new BaseMsgRunnable() {
                    @Override
                    public void execute() {
                        String sessionViewId = intent.getStringExtra("sessionViewId");
                        String messageId = intent.getStringExtra("messageId");
                        String userId = intent.getStringExtra("userId");
                        String sellerId = intent.getStringExtra("sellerId");
                        String buyerUserId = intent.getStringExtra("buyerUserId");
                        String sendTime = intent.getStringExtra("sendTime");
                        String direction = intent.getStringExtra("direction");

                        // Both ids fall back to 1 when the extra is absent, and are boxed into
                        // Integer.
                        Integer namespaceId = intent.getIntExtra("namespaceId", 1);
                        Integer accountTypeId = intent.getIntExtra("accountTypeId", 1);
                        // Stays empty when no login adapter is configured, and the datasource
                        // lookup below then uses that empty identifier.
                        String identifier = "";
                        if (ConfigManager.getInstance().getLoginAdapter() != null) {
                            identifier = ConfigManager.getInstance().getLoginAdapter().getIdentifier(namespaceId, accountTypeId, userId);
                        }
                        // Datasources are looked up per account identifier, so each account gets
                        // its own event channel.
                        MessageDatasource messageDatasource = DataSourceManager.getInstance().get(MessageDatasource.class, identifier);
                        // With no datasource the push is dropped after logging, and the tracking
                        // report below is skipped as well.
                        if (messageDatasource == null) {
                            MessageLog.e(TAG, "onReceive: messageDatasource is null, identifier=" + identifier);
                            return;
                        }
                        // Locks the datasource instance, so this post is serialized with any other
                        // code that synchronizes on the same object.
                        synchronized (messageDatasource) {
                            Event event = new Event();
                            event.type = EventType.MessageChangedTypeNew.name();
                            event.name = "newMessageFromAgoo";
                            Map<String, Object> content = new HashMap<>();
                            // The event carries only the session and message ids wrapped in Code,
                            // the identifier and the sync mode, never the message body.
                            content.put("sessionViewId", new Code(sessionViewId));
                            content.put("messageId", new Code(messageId));
                            content.put("identifier", identifier);
                            content.put("syncModeType", "pull");
                            event.content = content;

                            messageDatasource.postEvent(event);
                        }

                        //消息上报Agoo
                        if (ConfigManager.getInstance().getMessageUTTrackProvider() != null) {
                            // Tracking runs after the event is posted, and only on the path where
                            // a datasource was found.
                            ConfigManager.getInstance().getMessageUTTrackProvider().onMessageAgooReceive(messageId, sendTime, direction, buyerUserId, sellerId);
                        }

                    }
                });
            } catch (Exception e) {
                // A scheduling failure is printed and swallowed, so the broadcast completes
                // without rethrowing.
                e.printStackTrace();
            }

        }

    }

    /**
     * Connection-channel entry point: it reuses the broadcast path with values taken from the map.
     */
    @Override
    public void onReceive(String type, Map<String, Object> paramMap) {
        // A null map is ignored; otherwise the "agooContext" and "agooIntent" entries are cast and
        // forwarded.
        if (paramMap != null) {
            onReceive((Context) paramMap.get("agooContext"), (Intent) paramMap.get("agooIntent"));
        }
    }
}
