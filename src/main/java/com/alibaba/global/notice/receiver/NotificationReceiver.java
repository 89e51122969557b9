/*
 * Broadcast receiver for push-message events, handling two actions in onReceive. The push command
 * action runs handleUserCommand on an AsyncTask. The internal message-received action has its
 * "extra_data" JSON parsed and passed to MessageNoticeService.handleUnreadMessage.
 * dispatchAgooMessage sends that internal broadcast explicitly to this class, so its action string
 * and extra key must match the ones onReceive checks. For read commands, handleNotifyBundle marks
 * the message read from the intent extras and shows a toast.
 */
package com.alibaba.global.notice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.message.notification.monitor.AgooNotifyReporter;
import com.taobao.tmoversea.android.R;

import app.platform.PlatformInfo;
import app.log.Logger;
import ui.widget.ImageToast;
import app.message.MessageNoticeService;
import app.config.online.JsonUtils;

import org.android.agoo.intent.IntentUtil;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Runs command handling off the main thread; execute must be given the Context first and the
     * Intent second, matching the casts below.
     */
    public static class CommandTask extends AsyncTask<Object, Void, Void> {
        @Override
        public Void doInBackground(Object... params) {
            handleUserCommand((Context) params[0], (Intent) params[1]);
            return null;
        }
    }

    /**
     * Returns at once for a null bundle; otherwise it always shows the details toast, whether or
     * not a message was marked read.
     */
    public static void handleNotifyBundle(Bundle bundle, boolean fromCommand) {
        if (bundle == null) {
            return;
        }

        String url = bundle.getString("notifyContentTargetUrl");
        JSONObject exts = null;
        if (bundle.containsKey("body")) {
            String body = bundle.getString("body");
            // The exts object comes from the JSON string in "body". A missing or empty body, or a
            // body that parses to null, leaves exts null.
            if (!TextUtils.isEmpty(body)) {
                JSONObject object = JsonUtils.parseObject(body);
                if (object != null) {
                    exts = object.getJSONObject("exts");
                }
            }
        }

        // A message is marked read only when the bundle has no target URL and exts were found. For
        // example, a body of {"exts":{...}} with no notifyContentTargetUrl is marked read, while
        // the same body with a URL is not.
        if (TextUtils.isEmpty(url) && exts != null) {
            MessageNoticeService.getInstance().markMessageRead(exts);
        }

        ImageToast.makeText(PlatformInfo.getContext(), R.string.message_notice_details_tip, Toast.LENGTH_SHORT).show();
    }

    public static void handleUserCommand(Context context, Intent intent) {
        String command = intent.getStringExtra("command");
        AgooNotifyReporter reporter = new AgooNotifyReporter(context);
        // Both read and deleted commands go to the reporter, but only "message_readed" goes on to
        // handleNotifyBundle; any other command is ignored.
        if (TextUtils.equals(command, "message_readed")
                || TextUtils.equals(command, "message_deleted")) {
            reporter.handleUserCommand(intent);
            if (TextUtils.equals(command, "message_readed")) {
                NotificationReceiver.handleNotifyBundle(intent.getExtras(), true);
            }
        }
    }

    /**
     * Uses an explicit component, so only this receiver gets the broadcast, with the raw extra
     * string passed through unparsed.
     */
    public static void dispatchAgooMessage(Context context, String extra) {
        Intent intent = new Intent();
        intent.setClass(context, NotificationReceiver.class);
        intent.setAction("android.intent.action.AGOO_MSG_RECEIVED");
        intent.putExtra("extra_data", extra);
        context.sendBroadcast(intent);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        String action = intent.getAction();
        // Intents with a null or empty action are dropped before any matching.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // The try covers scheduling the task and the message-received branch; handleUserCommand
        // itself runs later on the task's thread, outside this block.
        try {
            // The command action is not a constant here; it is resolved per context through
            // IntentUtil.getAgooCommand.
            if (TextUtils.equals(action, IntentUtil.getAgooCommand(context))) {
                new CommandTask().execute(context, intent);
            } else if (TextUtils.equals(action, "android.intent.action.AGOO_MSG_RECEIVED")) {
                String data = intent.getStringExtra("extra_data");
                JSONObject output = JsonUtils.parseObject(data);
                MessageNoticeService.getInstance().handleUnreadMessage(output);
            }
        } catch (Exception e) {
            Logger.error("Message", "NotificationReceiver", "on receive error", e);
        }
    }
}
