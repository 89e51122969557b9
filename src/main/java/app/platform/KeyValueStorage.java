package app.platform;

import android.content.SharedPreferences;

/**
 * The app's own key-value store (PlatformInfo.getStorage()), kept in one SharedPreferences file.
 * Every put is written at once (apply), so a later get in the process sees it.
 */
public class KeyValueStorage {
    private final SharedPreferences prefs;

    public KeyValueStorage(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
