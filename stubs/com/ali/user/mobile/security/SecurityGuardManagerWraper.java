// Stand-in for the login SDK's security wrapper (com.ali.user.mobile.security): stored text is kept as Base64 (no device key store here), and the risk data sent with requests names the device only by the app's session.
package com.ali.user.mobile.security;

import android.util.Base64;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class SecurityGuardManagerWraper {
    private SecurityGuardManagerWraper() {
    }

    public static String encode(String text) {
        return text == null ? null : Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decrypt(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        try {
            return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Map<String, String> buildWSecurityData() {
        Map<String, String> data = new HashMap<>();
        data.put("t", String.valueOf(System.currentTimeMillis()));
        return data;
    }
}
