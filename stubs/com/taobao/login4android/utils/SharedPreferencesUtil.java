// Stand-in for the sign-in SDK's preference helper (com.taobao.login4android.utils): typed values
// in one preference file; getData returns a value of the default's type.
package com.taobao.login4android.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesUtil {
    static final String FILE = "login4android_data";

    private SharedPreferencesUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static Object getData(Context context, String key, Object defValue) {
        if (context == null) {
            return defValue;
        }
        SharedPreferences sp = prefs(context);
        if (defValue instanceof Long) {
            return sp.getLong(key, (Long) defValue);
        } else if (defValue instanceof Integer) {
            return sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            return sp.getFloat(key, (Float) defValue);
        }
        return sp.getString(key, defValue == null ? null : String.valueOf(defValue));
    }

    public static void saveData(Context context, String key, Object value) {
        if (context == null || key == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
