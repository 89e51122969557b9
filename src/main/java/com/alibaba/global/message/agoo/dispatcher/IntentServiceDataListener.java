/*
 * Callback set for push-service events: incoming message intents, registration and unregistration
 * with a device id, and error messages.
 */
package com.alibaba.global.message.agoo.dispatcher;

import android.content.Context;
import android.content.Intent;

public interface IntentServiceDataListener {

    void onMessage(Context context, Intent intent);

    void onUnregistered(Context context, String deviceId);

    void onError(Context context, String errorMsg);

    void onRegistered(Context context, String deviceId);
}
