/*
 * Receives push messages for the class name given in AgooStarter and forwards each message intent
 * to the listeners kept in AccsRuntime; the other callbacks only log.
 */
package com.tmall.falsework.push;

import android.content.Context;
import android.content.Intent;

import com.taobao.agoo.TaobaoBaseIntentService;

import app.log.Logger;
import push.accs.AccsRuntime;
import push.accs.callback.MessageListener;

public class TaobaoIntentService extends TaobaoBaseIntentService {
    @Override
    public void onError(Context context, String s) {
        Logger.log("Push", "TaobaoIntentService", "onError: %s", s);
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        Logger.logVerbose("Push", "TaobaoIntentService", "onMessage: messageId=%s, messageBody=%s", intent.getStringExtra("id"), intent.getStringExtra("body"));
        // The try surrounds the whole loop, so an exception from one listener is logged and the
        // listeners after it do not get that message.
        try {
            for (MessageListener messageListener : AccsRuntime.getInstance().messageListeners) {
                messageListener.onMessage(context, intent);
            }
        } catch (Exception e) {
            Logger.logError("Push", "TaobaoIntentService", "Failed to handle message", e);
        }
    }

    @Override
    public void onRegistered(Context context, String s) {
        Logger.log("Push", "TaobaoIntentService", "onRegistered: %s", s);
    }

    @Override
    public void onUnregistered(Context context, String s) {
        Logger.log("Push", "TaobaoIntentService", "onUnregistered: %s", s);
    }
}
