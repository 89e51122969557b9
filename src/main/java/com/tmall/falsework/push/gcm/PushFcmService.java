/*
 * Bridges Firebase messaging into the push SDK. New tokens are reported as a third-party token
 * under the "gcm" channel. Message payloads are passed to an AgooFactory that is created when the
 * service starts.
 */
package com.tmall.falsework.push.gcm;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.threads.Threads;
import app.log.Logger;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.android.agoo.control.AgooFactory;
import org.android.agoo.control.NotifManager;

public class PushFcmService extends FirebaseMessagingService {
    public AgooFactory agooFactory;

    /**
     * Returns without effect for an empty token or a null context. Each call builds its own
     * NotifManager and initializes it with the application context.
     */
    public static void reportToken(Context context, String token) {
        if (TextUtils.isEmpty(token) || context == null) {
            return;
        }

        NotifManager notifyMgr = new NotifManager();
        notifyMgr.init(context.getApplicationContext());
        notifyMgr.reportThirdPushToken(token, "gcm", false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logDebug("Push", "PushFcmService", "onCreate");
        // Created here and read by the delayed task in onMessageReceived, so it must exist before
        // any message is handled.
        agooFactory = new AgooFactory();
        agooFactory.init(this, null, null);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            Logger.logDebug("Push", "PushFcmService", "onMessageReceived");
            Map<String, String> data = remoteMessage.getData();
            // Only the "payload" entry of the data map is used; other keys are not read.
            String payload = data.get("payload");
            Logger.logVerbose("Push", "PushFcmService", "onMessageReceived msg=%s", payload);

            // A missing or empty payload gets no further handling beyond the log line above.
            if (!TextUtils.isEmpty(payload)) {
                // Hand the payload to the Agoo SDK after a 200 ms delay
                Threads.computationPool().schedule(()->{
                    try {
                        // The payload is encoded as UTF-8 bytes and tagged with the "gcm" source.
                        // Errors are caught inside the task, because the outer try has already
                        // finished by the time it runs.
                        agooFactory.msgRecevie(payload.getBytes(StandardCharsets.UTF_8), "gcm", null);
                    } catch (Exception e) {
                        Logger.logWarn("Push", "PushFcmService", "AgooFactory failed to receive msg", e);
                    }
                }, 200, TimeUnit.MILLISECONDS);
            }
        } catch (Exception e) {
            Logger.logWarn("Push", "PushFcmService", "Failed to receive msg", e);
        }
    }

    @Override
    public void onNewToken(String token) {
        reportToken(getApplicationContext(), token);
    }
}
