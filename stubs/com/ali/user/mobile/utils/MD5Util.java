// Stand-in for the login SDK's MD5 helper (com.ali.user.mobile.utils).
package com.ali.user.mobile.utils;

import java.security.MessageDigest;

public final class MD5Util {
    private MD5Util() {
    }

    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
