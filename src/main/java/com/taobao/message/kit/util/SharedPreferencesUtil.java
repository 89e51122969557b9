/*
 * Wraps Android SharedPreferences in static helpers that read and write string, boolean, int and
 * long values. Most helpers use the application's default preference file, some use a private file
 * named "msgBox", and a few use a file named by the caller. Each call looks the preferences up
 * again through Env.getApplication(), so Env must be initialised before any helper runs. Most
 * writers persist with apply, which returns before the disk write finishes, while the ByCommit
 * variants block on commit. The two instance methods satisfy KVStoreProvider by delegating to the
 * static string helpers.
 */
package com.taobao.message.kit.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.taobao.message.kit.provider.KVStoreProvider;

public class SharedPreferencesUtil implements KVStoreProvider {
    public static final String TAG = "msgcenter:" + SharedPreferencesUtil.class.getSimpleName();

    /**
     * Writes a string with apply. A null value removes the key rather than storing null, and a
     * null key is ignored, but an empty key is accepted, unlike in the typed writers below. In
     * debug builds the key and value are logged before the null check.
     */
    public static void addSharedPreference(String key, String value) {
        if(Env.isDebug()) {
            MessageLog.d(TAG, "addSharedPreference;key=" + key + ";value=" + value);
        }
        if (key == null) {
            return;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Env.getApplication());
        Editor edit = sharedPreferences.edit();
        if (value == null) {
            edit.remove(key);
        } else {
            edit.putString(key, value);
        }
        edit.apply();
    }

    /**
     * Same null rules as addSharedPreference, but it persists with commit, which blocks until the
     * write completes, and it does no debug logging.
     */
    public static void addSharedPreferenceByCommit(String key, String value) {
        if (key == null) {
            return;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Env.getApplication());
        Editor edit = sharedPreferences.edit();
        if (value == null) {
            edit.remove(key);
        } else {
            edit.putString(key, value);
        }
        // commit returns a success flag, which is ignored here.
        edit.commit();
    }

    /**
     * The typed writers skip null or empty keys through TextUtils.isEmpty, then put the value and
     * persist with apply.
     */
    public static void addBooleanSharedPreference(String key, boolean value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Env.getApplication());
        Editor edit = sharedPreferences.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static void addIntSharedPreference(String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Env.getApplication());
        Editor edit = sharedPreferences.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public static void addLongSharedPreference(String key, long value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Env.getApplication());
        Editor edit = sharedPreferences.edit();
        edit.putLong(key, value);
        edit.apply();
    }

    public static void addStringSharedPreference(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Env.getApplication());
        Editor edit = sharedPreferences.edit();
        // A null value is passed straight through; Android's editor treats putString with null as
        // removing the key.
        edit.putString(key, value);
        edit.apply();
    }

    /**
     * Returns null for a missing key, so callers can tell missing apart from empty, unlike
     * getStringSharedPreference. getString throws ClassCastException if the key holds a non-string
     * value.
     */
    public static String getSharedPreference(String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Env.getApplication());
        String value = sharedPreferences.getString(key, null);
        if(Env.isDebug()) {
            MessageLog.d(TAG, "getSharedPreference;key=" + key + ";value=" + value);
        }
        return value;
    }

    /**
     * A key that was never written reads as true.
     */
    public static boolean getBooleanSharedPreference(String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Env.getApplication());
        return sharedPreferences.getBoolean(key, true);
    }

    public static boolean getBooleanSharedPreference(String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Env.getApplication());
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static int getIntSharedPreference(String key, int defaultValue) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Env.getApplication());
        return sharedPreferences.getInt(key, defaultValue);
    }

    public static long getLongSharedPreference(String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Env.getApplication());
        // A missing key yields 0.
        return sharedPreferences.getLong(key, 0);
    }

    public static String getStringSharedPreference(String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Env.getApplication());
        // A missing key yields "" rather than null.
        return sharedPreferences.getString(key, "");
    }

    /**
     * Removes a single key synchronously through commit.
     */
    public static void clearSharepreferencesByCommit(String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Env.getApplication());
        Editor edit = sharedPreferences.edit();
        edit.remove(key);
        edit.commit();
    }

    public static void addDefaltSharedPreferenceByCommit(String key, String value) {
        SharedPreferencesUtil.addSharedPreferenceByCommit(key, value);
    }

    public static String getDefaultSharedPreference(String key) {
        return getSharedPreference(key);
    }

    /**
     * Same null rules as addSharedPreferenceByCommit, but writes to the separate private "msgBox"
     * file, so these values are not visible through getSharedPreference and the reverse.
     */
    public static void addCustomeSharedPreferenceByCommit(String key, String value) {
        if (key == null) {
            return;
        }
        SharedPreferences sp = Env.getApplication().getSharedPreferences("msgBox", Context.MODE_PRIVATE);
        Editor edit = sp.edit();
        if (value == null) {
            edit.remove(key);
        } else {
            edit.putString(key, value);
        }
        edit.commit();
    }

    public static String getCustomeSharedPreference(String key) {
        SharedPreferences sp = Env.getApplication().getSharedPreferences("msgBox",
                Context.MODE_PRIVATE);
        // Returns null when the key is absent from "msgBox".
        return sp.getString(key, null);
    }

    /**
     * type names the preference file and name is the key; a missing key reads as true.
     */
    public static boolean getBooleanSharedPreference(String type, String name) {
        SharedPreferences sharedPreferences = Env.getApplication().getSharedPreferences(type, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(name, true);
    }

    public static boolean getBooleanSharedPreference(String type, String name, boolean defaultValue) {
        SharedPreferences sharedPreferences = Env.getApplication().getSharedPreferences(type, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(name, defaultValue);
    }

    public static void addBooleanSharedPreference(String type, String name, boolean value) {
        // Both the file name and the key must be non-empty, otherwise nothing is written.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(type)) {
            return;
        }
        SharedPreferences sharedPreferences = Env.getApplication().getSharedPreferences(type, Context.MODE_PRIVATE);
        Editor edit = sharedPreferences.edit();
        edit.putBoolean(name, value);
        edit.apply();
    }

    @Override
    public void addStringKV(String key, String value) {
        // Commits synchronously, and a null value removes the key.
        SharedPreferencesUtil.addDefaltSharedPreferenceByCommit(key, value);
    }

    @Override
    public String getStringKV(String key) {
        // A missing or removed key reads back as "", not null, because this goes through
        // getStringSharedPreference.
        return SharedPreferencesUtil.getStringSharedPreference(key);
    }
}
