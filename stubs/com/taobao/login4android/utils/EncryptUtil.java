// Stand-in for the sign-in SDK's storage encryption (com.taobao.login4android.utils), which hands
// the work to a device security SDK. Here it is a plain reversible encoding (Base64), enough for
// the callers' round trip; it protects nothing.
package com.taobao.login4android.utils;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class EncryptUtil {
    private EncryptUtil() {
    }

    public static String encrypt(Context context, String value) {
        if (value == null) {
            return null;
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** null for null or text that is no such encoding. */
    public static String decrypt(Context context, String value) {
        if (value == null) {
            return null;
        }
        try {
            return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
