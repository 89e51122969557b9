package app.security;

import android.content.Context;

import com.alibaba.wireless.security.open.SecurityGuardManager;

import app.log.Logger;

/**
 * The "security" start task: sets up the security SDK for this process, so that the device token
 * ("umid" task) and the gateway's request hook find it ready. A failure is only logged.
 */
public class SecurityInitializer {
    public static void init(Context context, Object args) {
        try {
            SecurityGuardManager.getInstance(context);
        } catch (Throwable e) {
            Logger.logException("Security", "SecurityInitializer", "Failed to init the security SDK", e);
        }
    }
}
