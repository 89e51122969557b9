/*
 * Keeps a per-install uid and a counter in platform storage. getAfUid reads the uid from the
 * static cache, loads it from storage on first use, or generates and saves a new one. The counter
 * is stored as a string that defaults to "1". It only changes through incrementAfCounter, which
 * saves and returns the next value.
 */
package traffic.util;

import android.text.TextUtils;

import java.security.NoSuchAlgorithmException;

import app.log.Logger;
import app.platform.PlatformInfo;

public class TrafficIdentity {
    public static final String TAG = "g.r.j.j0.g.a";
    public static String afUid;

    public static String getAfCounter() {
        return PlatformInfo.getStorage().getString("af_counter", "1");
    }

    public static String getAfUid() {
        if (TextUtils.isEmpty(afUid)) {
            initAfUid();
        } else {
            return afUid;
        }
        return afUid;
    }

    public static void initAfUid() {
        initUid();
    }

    /**
     * Returns the digest as 32 lowercase hex digits, zero-padded by %032x; if the algorithm is
     * unavailable the input comes back unchanged.
     */
    public static String md5(String content) {
        try {
            java.security.MessageDigest md5 = java.security.MessageDigest.getInstance("md5");
            md5.update(content.getBytes(java.nio.charset.Charset.defaultCharset()), 0, content.length());
            return String.format("%1$032x", new java.math.BigInteger(1, md5.digest()));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Does nothing once afUid is set. A new uid is the md5 of a unique id plus the current time,
     * and it is written back to storage either way. On an exception it is logged and afUid stays
     * empty.
     */
    public static void initUid() {
        try {
            if (TextUtils.isEmpty(afUid)) {
                String uid = PlatformInfo.getStorage().getString("af_uid", "");
                if (TextUtils.isEmpty(uid)) {
                    String utdId = DeviceIdUtil.generateUniqueId(PlatformInfo.getContext());
                    uid = md5(utdId + System.currentTimeMillis());
                }
                PlatformInfo.getStorage().putString("af_uid", uid);
                afUid = uid;
            }
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
        }
    }

    /**
     * Example: stored "5" becomes "6", which is saved and returned; a value that fails to parse is
     * logged and "" is returned with storage unchanged.
     */
    public static String incrementAfCounter() {
        String nextAfCounter = "";
        try {
            int afCounter = Integer.parseInt(PlatformInfo.getStorage().getString("af_counter", "1"));
            afCounter++;
            nextAfCounter = "" + (afCounter);
            PlatformInfo.getStorage().putString("af_counter", nextAfCounter);
        } catch (Exception e) {
            Logger.logError("Traffic", TAG, e);
        }
        return  nextAfCounter;
    }
}
