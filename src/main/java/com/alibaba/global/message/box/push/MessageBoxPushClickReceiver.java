/*
 * Handles the broadcast fired when a message-box push is tapped or dismissed. onReceive unwraps
 * the intent's serialized AccsMessage into an AgooPushMessage. For a dismissal it reports the id
 * and stops; otherwise it reports the click, sends a push_click analytics event and routes the
 * user. A push without a url opens the home tab. With a url, checkColdBoot may log a session start
 * first, and the target is then opened directly or through the home tab depending on
 * AppStateMonitor's screen count. Every exception is caught and logged.
 */
package com.alibaba.global.message.box.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.global.message.ripple.push.AccsMessage;
import com.taobao.agoo.TaobaoRegister;

import app.utils.BootUtils;
import app.log.Logger;
import analytics.bridge.AnalyticsBridge;
import app.lifecycle.AppStateMonitor;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.Map;

public class MessageBoxPushClickReceiver extends BroadcastReceiver {

    public static final String TAG = "MessageBoxPushClickReceiver";

    /**
     * The guards run in order: a missing action, an unreadable or missing message, or a null
     * originMessage each end the call with nothing reported.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent == null || intent.getAction() == null) {
                Logger.warn("Message", TAG, "onReceive, action is null");
                return;
            }

            AccsMessage message = null;
            try {
                message = (AccsMessage) intent.getSerializableExtra("message");
            } catch (Exception e) {
                Logger.logException("Message", TAG, e);
            }
            if (message == null) {
                Logger.warn("Message", TAG, "onReceive, push msg is null");
                return;
            }

            // A non-null originMessage of another type throws ClassCastException here, and the
            // outer catch turns that into the generic error log.
            AgooPushMessage agooPushMessage = (AgooPushMessage) message.originMessage;
            if (agooPushMessage == null) {
                return;
            }

            // Any action ending in this suffix counts as a dismissal, which skips analytics and
            // navigation.
            if (intent.getAction().endsWith("messagebox_push_delete")) {
                TaobaoRegister.dismissMessage(context, agooPushMessage.getMessageId(), null);
                return;
            }

            TaobaoRegister.clickMessage(context, agooPushMessage.getMessageId(), null);

            if (agooPushMessage.getBody() != null && agooPushMessage.getBody().getExts() != null) {
                AnalyticsBridge.sendEventWithArg("UT", "push_click",
                    agooPushMessage.getBody().getExts().toString());
            } else {
                AnalyticsBridge.sendEventWithArg("UT","push_click","");
            }
            String targetUrl = null;
            AgooPushMessageBody pushBody = agooPushMessage.getBody();
            if (pushBody != null) {
                targetUrl = pushBody.getUrl();
            }

            Logger.info("Message", TAG, "Push message, to open url:%s", targetUrl);
            // A non-empty url implies that pushBody is non-null, which checkColdBoot relies on
            // when it dereferences body.
            if (TextUtils.isEmpty(targetUrl)) {
                openHomePage(context);
            } else {
                checkColdBoot(pushBody);
                // When no screens are counted, the target goes to the home tab as its redirectUrl
                // extra instead of being opened on its own.
                if (AppStateMonitor.getInstance().getStackCount() <= 0) {
                    openHomePage(context, targetUrl);
                } else {
                    gotoTargetUrl(targetUrl, context);
                }
            }
        } catch (Exception e) {
            Logger.error("Message", TAG, "Failed to onReceive push intent");
        }
    }

    /**
     * Returns refreshColdBoot's result and, only when that is true, sends a session-start hit. The
     * hit's link is the push url plus spm=notify.cCode.tag.0, with each missing part replaced by
     * 0; for example, cCode A1 with no tag gives notify.A1.0.0.
     */
    private boolean checkColdBoot(AgooPushMessageBody body){
        boolean isColdBoot = BootUtils.refreshColdBoot(true);
        if (isColdBoot) {
            Uri targetUri = Uri.parse(body.getUrl());
            JSONObject bizExtraData = body.getBizJson();
            String cCode = null;
            String subCode = null;
            if (bizExtraData != null) {
                cCode = bizExtraData.getString("cCode");
                subCode = bizExtraData.getString("tag");
            }
            Uri.Builder targetUriBuilder = targetUri.buildUpon()
                .appendQueryParameter("spm", new StringBuilder().append("notify.")
                    .append(TextUtils.isEmpty(cCode) ? "0" : cCode).append(".")
                    .append(TextUtils.isEmpty(subCode) ? "0" : subCode).append(".")
                    .append("0").toString());
            // The http scheme is added only to the reported link, and navigation still uses the
            // unmodified url.
            if (targetUri.getScheme() == null) {
                targetUriBuilder.scheme("http");
            }
            Map<String, String> args = new HashMap<>(2);
            args.put("_start_type", "AppDeepLink");
            args.put("_link_url", targetUriBuilder.toString());
            AnalyticsBridge.sendPropertiesHit(2345,
                "Usertrack Traffic Session Start", "/amkt.conv.mobile_session_start", args);
        }
        return isColdBoot;
    }

    private void openHomePage(Context context) {
        openHomePage(context, null);
    }

    private void openHomePage(Context context, String targetUrl) {
        Postcard mainTabUrl = ARouter.getInstance().build("/maintab/home");
        if (!TextUtils.isEmpty(targetUrl))
            mainTabUrl.withString("redirectUrl", targetUrl);
        mainTabUrl.navigation(context);
    }

    /**
     * Routes by the whole parsed url. When called from onReceive, any exception it raises ends in
     * that method's error log.
     */
    public void gotoTargetUrl(String targetUrl, Context context) {
        ARouter.getInstance().build(Uri.parse(targetUrl)).navigation(context);
    }
}
