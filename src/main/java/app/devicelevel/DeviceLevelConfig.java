/*
 * Persists two device-level flags, "open" and "addMtopHeader", in the private "deviceLevelConfig"
 * shared preferences. Both read as false until saveConfig has stored them.
 */
package app.devicelevel;

import android.content.Context;
import android.content.SharedPreferences;

import app.platform.PlatformInfo;

final class DeviceLevelConfig {

    private static SharedPreferences prefs = PlatformInfo.getSharedPreferences("deviceLevelConfig", Context.MODE_PRIVATE);

    static boolean isOpen() {
        return prefs.getBoolean("open", false);
    }

    static boolean isMtopHeaderEnabled() {
        return prefs.getBoolean("addMtopHeader", false);
    }

    static void saveConfig(boolean open, boolean mtopOpen) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("open", open);
        editor.putBoolean("addMtopHeader", mtopOpen);
        // apply updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }

}
