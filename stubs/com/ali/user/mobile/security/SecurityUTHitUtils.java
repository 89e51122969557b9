// Stand-in for the login SDK's security event tracking (com.ali.user.mobile.security): events go to the log.
package com.ali.user.mobile.security;

import android.util.Log;

public final class SecurityUTHitUtils {
    private SecurityUTHitUtils() {
    }

    public static void utHit(String code, String message, String event) {
        Log.d("login.security", code + " " + event + " " + message);
    }
}
