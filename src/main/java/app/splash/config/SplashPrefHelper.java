/*
 * Reads and writes splash state in the shared splash_default_storage preferences. This covers the
 * available time window, the last shown splash id and time, the last sync time, and any string
 * key, which OrangeConfigCache uses for its config JSON. Writes use apply, so they return before
 * the data reaches disk. Most methods catch exceptions and fall back to null, 0 or the given
 * default.
 */
package app.splash.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.log.Logger;
import app.platform.PlatformInfo;

public class SplashPrefHelper {
    /**
     * Every instance reads the same "splash_default_storage" file.
     */
    public SharedPreferences prefs = PlatformInfo.getSharedPreferences("splash_default_storage", Context.MODE_PRIVATE);

    // stored as "start_end"
    public long[] getAvailableTime() {
        try {
            // Example: the stored value 100_200 yields {100, 200}; a value without an underscore
            // throws inside the try and yields null.
            String value = this.prefs.getString("SPLASH_AVAILABLE_TIME_INTERVAL", null);
            Logger.debug("Splash", "SPLASH", "getAvailableTime:" + value);
            if (!TextUtils.isEmpty(value)) {
                String[] values = value.split("_");
                return new long[]{Long.parseLong(values[0]), Long.parseLong(values[1])};
            }
        } catch (Exception e) {
            Logger.logError("Splash", "SplashPrefHelper", "fail to get availableTime", e);
        }

        // Also returned for a missing or empty value, which is what setAvailableTime writes for
        // invalid input.
        return null;
    }

    public String getLastShowSplashId() {
        return this.prefs.getString("LAST_SHOW_SPLASH_ID", null);
    }

    public long getLastShowTime() {
        try {
            // Returns 0 when no time has been saved yet.
            return this.prefs.getLong("SPLASH_LAST_SHOW_TIME", 0x0);
        } catch (Exception e) {
            Logger.logError("Splash", "SplashPrefHelper", "fail to get lastShowtime", e);
            return 0x0;
        }
    }

    public long getLastSyncTime() {
        try {

            return this.prefs.getLong("SPLASH_LAST_SYNC_TIME", 0x0);
        } catch (Exception e) {
            Logger.logError("Splash", "SplashPrefHelper", "fail to get lastSyncTime", e);
            return 0x0;
        }
    }

    public String getString(String key, String value) {
        try {
            return this.prefs.getString(key, value);
        } catch (Exception e) {
            // On failure the caller's default is returned below.
            Logger.logFormat("Splash", "SplashPrefHelper", "fail to get String: key=%s", new Object[]{key});
        }
        return value;
    }

    public void putString2(String key, String value) {
        try {
            this.prefs.edit().putString(key, value).apply();
        } catch (Exception e) {
            Logger.logFormat("Splash", "SplashPrefHelper", "fail to put String (key, value)=(%s, %s)", new Object[]{key, value});
        }
    }

    public void setAvailableTime(long[] availableTime) {
        try {
            String values = "";
            // Only a two-element array with a non-negative start is stored; the end is not
            // checked. Anything else, for example {-1, 5}, stores an empty string, which
            // getAvailableTime reads back as null.
            if ((availableTime != null) && (availableTime.length == 2) && (availableTime[0] >= 0x0)) {
                values = availableTime[0] + "_" + availableTime[1];
            }

            Logger.debug("Splash", "SPLASH", "setAvailableTime:" + values);
            this.prefs.edit().putString("SPLASH_AVAILABLE_TIME_INTERVAL", values).apply();
        } catch (Exception e) {
            Logger.logError("Splash", "SplashPrefHelper", "fail to set availableTime", e);
        }
    }

    public void setLastShowSplash(String lastShowSplashId, Long lastShowTime) {
        // lastShowTime is unboxed for putLong, so it must not be null; the id and the time go into
        // one edit and are applied together.
        this.prefs.edit().putString("LAST_SHOW_SPLASH_ID", lastShowSplashId).putLong("SPLASH_LAST_SHOW_TIME", lastShowTime).apply();
    }

    public void setLastSyncTime(long lastSyncTime) {
        try {
            this.prefs.edit().putLong("SPLASH_LAST_SYNC_TIME", lastSyncTime).apply();
        } catch (Exception e) {
            Logger.logError("Splash", "SplashPrefHelper", "fail to set lastSyncTime", e);
        }
    }
}
