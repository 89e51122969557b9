/*
 * Reads and writes boolean and string values in one private preferences file that the whole app
 * shares.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's common preferences.
 */
public class PreferenceUtil {

    static final String FILE = "common_preferences";

    /**
     * Going through the application context means every caller, whether an activity or a service,
     * reaches the same file called FILE.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean getCommonBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putCommonBoolean(Context context, String key, boolean value) {
        // apply() updates the in-memory values at once, so a following get sees the new value, and
        // it writes to disk in the background.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getCommonString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putCommonString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
