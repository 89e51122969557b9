/*
 * Handles a tapped message push: onReceive turns the broadcast into an intent that opens the chat
 * page, then cancels old notifications. handleClick2 looks up the ChatConfig for the broadcast's
 * identifier. That config decides the intent action, which of two fixed chat-page URIs is used,
 * and whether trackPushClick sends a tracking hit. Message, conversation and account extras are
 * copied from the incoming intent and ChatViewFactory may add its own parameters. The activity is
 * then started, and the open is reported to the tracking provider if one is configured. The static
 * factories build the broadcast intents, each limited to this app's package.
 */
package com.zalnotra.msg.ui.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.message.ChatConfig;
import app.notification.NotificationFactory;
import app.service.ChatViewFactory;
import app.service.ServiceRegistry;
import app.message.util.UtTracker;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.core.Module;

import java.util.HashMap;
import java.util.Map;

/**
 * Notes: 消息中心提供的点击推送交互功能
 *
 */
public class PushClickReceiver extends BroadcastReceiver {

    /**
     * Builds the broadcast that handleClick2 expects; identifier is the key it uses to look up
     * ChatConfig.
     */
    public static Intent createPushClickIntent(Context context, String identifier) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.msg_push_click");
        intent.setPackage(context.getPackageName());
        intent.putExtra("identifier", identifier);
        return intent;
    }


    /**
     * Click intent of a message-box notification: the action is prefixed with the package name,
     * and setPackage limits delivery to this app.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(context.getPackageName() + ".intent.action.messagebox_push_click");
        intent.setPackage(context.getPackageName());
        return intent;
    }

    /**
     * Delete intent of a message-box notification.
     */
    public static Intent createDeleteIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(context.getPackageName() + ".intent.action.messagebox_push_delete");
        intent.setPackage(context.getPackageName());
        return intent;
    }

    public final void handleClick2(Context context, Intent intent) {
        Log.e("PushClickReceiver", "handleClick() called with: context = [" + context + "], intent = [" + intent + "]");
        // Starts as a plain VIEW intent; the action is replaced below when the app is not
        // external.
        Intent intent_lazada = new Intent();
        intent_lazada.setAction("android.intent.action.VIEW");
        String identifier = intent.getStringExtra("identifier");
        ChatConfig chatConfig = Module.getInstance().get(ChatConfig.class, identifier);
        if (!chatConfig.isExternalApp()) {
            intent_lazada.setAction("com.zalnotra.wireless.action.navigator.INTERNAL_NAVIGATION");
        }

        // Limits the intent to this app, so either action resolves within its own package.
        intent_lazada.setPackage(context.getApplicationInfo().packageName);

        if (!chatConfig.isExternalApp()) {
            intent_lazada.setData(Uri.parse("http://native.m.shop.example/chat_page?spm=a211g0.push_transit.pushclick.1"));
        } else {
            intent_lazada.setData(Uri.parse("http://native.m.shop.example/chat_page?spm=a2o8i.push_transit.pushclick.1"));
        }

        // NEW_TASK is needed to start an activity from a receiver's context; CLEAR_TOP removes
        // activities above an existing instance of the target.
        intent_lazada.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        Map<String, String> map = new HashMap<>();
        map.put("fromCode", "push");
        intent_lazada.putExtra("identifier", identifier);
        // The cast to HashMap lets the map go in as a Serializable extra.
        intent_lazada.putExtra("sendMessageExt", (HashMap) map);
        intent_lazada.putExtra("conversationDO", intent.getSerializableExtra("conversationDO"));

        // accountType defaults to -1 when the broadcast has no such extra.
        int accountType = intent.getIntExtra("accountType", -1);
        intent_lazada.putExtra("accountType", accountType);
        String accountId = intent.getStringExtra("accountId");
        intent_lazada.putExtra("accountId", accountId );

        ServiceRegistry serviceRegistry = ServiceRegistry.getInstance();

        ChatViewFactory chatViewFactory = serviceRegistry.getService(ChatViewFactory.class);
        // Runs before messageId, conversationId and sessionCode are added, so the factory sees the
        // intent without them.
        chatViewFactory.handleNotificationClickParams(intent_lazada);

        trackPushClick(intent,accountType,accountId,identifier);

        String messageId = intent.getStringExtra("messageId");
        String conversationId = intent.getStringExtra("conversationId");
        intent_lazada.putExtra("messageId", messageId);
        intent_lazada.putExtra("conversationId", conversationId);

        intent_lazada.putExtra("sessionCode", intent.getSerializableExtra("sessionCode"));


        context.startActivity(intent_lazada);

        // The open event is reported only when a tracking provider is configured, using the
        // messageId of the incoming broadcast.
        if(ConfigManager.getInstance().getMessageUTTrackProvider()!=null) {
            ConfigManager.getInstance().getMessageUTTrackProvider().onOpenPush(intent.getStringExtra("messageId"),"Accs");
        }


    }

    /**
     * Reads messageId and conversationId from the incoming intent again; the hit is sent only for
     * non-external apps.
     */
    public final void trackPushClick(Intent intent,int accountType,String accountId,String identifier){
        String messageId = intent.getStringExtra("messageId");
        String conversationId = intent.getStringExtra("conversationId");

        Map<String, String> args = new HashMap<>();
        args.put("messageId", messageId);
        args.put("conversationId", conversationId);
        args.put("accountId", accountId);

        ChatConfig chatConfig = Module.getInstance().get(ChatConfig.class, identifier);
        if (!chatConfig.isExternalApp()) {
            UtTracker.sendControlHit("push_transit", "pushclick", args,"a211g0.push_transit.pushclick.1");
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("PushClickReceiver", "onReceive() called with: context = [" + context + "], intent = [" + intent + "]");
        // Both calls share one try, so cancelOldNotifications runs only if handleClick2 completes;
        // any Throwable is logged and swallowed, so errors do not escape onReceive.
        try {
            handleClick2(context, intent);
            NotificationFactory.cancelOldNotifications();
        } catch (Throwable e) {
            Log.e("PushClickReceiver", "onUserCommand is error,e=" + e.toString());
        }
    }
}
