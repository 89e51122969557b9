package com.alibaba.global.message.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * The message push switch the user sets in the app, the system's notification permission, and
 * the prompt above the message list that asks to turn notifications on (closing it hides it for
 * PROMPT_QUIET_MS).
 */
public class NoticationUtils {

    public static final String KEY_NOTIFY_SWITCH = "NOTIFY_SWITCH_KEY";
    public static final long PROMPT_QUIET_MS = 7L * 24 * 60 * 60 * 1000;

    public static boolean getNotifySwitchPreference() {
        return (Boolean) SharedPrefereneUtils.get(KEY_NOTIFY_SWITCH, true);
    }

    public static void saveNotifySwitchPreference(boolean on) {
        SharedPrefereneUtils.put(KEY_NOTIFY_SWITCH, on);
    }

    public static void saveTimeRangePreference(String key, long time) {
        SharedPrefereneUtils.put(key, time);
    }

    public static long getTimeRangePreference(String key) {
        return (Long) SharedPrefereneUtils.get(key, 0L);
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * The prompt shows while pushes are off (in the app or in the system) and it was not closed
     * within the quiet time.
     */
    public static boolean isShowPushPop(Context context) {
        if (context == null) {
            return false;
        }
        boolean pushOn = getNotifySwitchPreference() && isNotificationEnabled(context);
        long closedAt = getTimeRangePreference("TIMESTAMP_KEY");
        return !pushOn && System.currentTimeMillis() - closedAt > PROMPT_QUIET_MS;
    }

    public static void goToSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
