/*
 * Static helpers that read and write one preference value, choosing the typed getter or putter
 * from the runtime class of the default or value argument. An empty or null store name is replaced
 * by LAZ_PREFERENCE_NAME before getSharedPreference resolves the store through PlatformInfo.
 * Writes go through an editor and are committed with apply.
 */
package com.alibaba.global.message.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.platform.PlatformInfo;
import app.log.Logger;

import java.util.Set;

public class SharedPrefereneUtils {
    public static final String TAG = "SharedPrefereneUtils";
    /**
     * This field is not final, so reassigning it redirects every get and put that passes no store
     * name.
     */
    public static String LAZ_PREFERENCE_NAME = "message_prefs";

    /**
     * Supported default types are String, Integer, Boolean, Float, Long and Set; any other type,
     * or a null default, returns null without reading. If the stored value has a different type,
     * the SharedPreferences getter throws ClassCastException.
     */
    public static Object get(String key, Object defaultObject, String sharedName) {
        SharedPreferences sp = TextUtils.isEmpty(sharedName) ? getSharedPreference(PlatformInfo.getContext(), LAZ_PREFERENCE_NAME, Context.MODE_PRIVATE) : getSharedPreference(PlatformInfo.getContext(), sharedName, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else if (defaultObject instanceof Set) {
            return sp.getStringSet(key, (Set<String>) defaultObject);
        }

        return null;
    }

    public static Object get(String key, Object defaultObject) {
        return get(key, defaultObject, null);
    }

    /**
     * Calls from get and put never pass an empty name, because they substitute LAZ_PREFERENCE_NAME
     * first. The default-preferences branch is therefore reached only by direct callers with an
     * empty name, or if that field has been set empty.
     */
    public static SharedPreferences getSharedPreference(Context context, String sharedName, int mode) {
        if (TextUtils.isEmpty(sharedName)) {
            return PreferenceManager.getDefaultSharedPreferences(context);
        }
        return PlatformInfo.getSharedPreferences(sharedName, mode);
    }


    public static void put(String key, Object value, String sharedName) {
        SharedPreferences sp = TextUtils.isEmpty(sharedName) ? getSharedPreference(PlatformInfo.getContext(), LAZ_PREFERENCE_NAME, Context.MODE_PRIVATE) : getSharedPreference(PlatformInfo.getContext(), sharedName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            // Other types, and null, are stored as text: a Double 12.5 is stored as "12.5", and
            // null is stored as an empty string.
            editor.putString(key, string(value));
        }
        // apply writes to disk asynchronously, while later reads through the same
        // SharedPreferences see the new value at once.
        editor.apply();
    }

    public static void put(String key, Object value) {
        put(key, value, null);
    }

    /**
     * Returns empty text for null or the literal string "null", and otherwise String.valueOf; if
     * toString throws, the error is logged and empty text is returned.
     */
    public static String string(Object value) {
        String result = "";
        if (value != null && !"null".equals(value)) {
            try {
                result = String.valueOf(value);
            } catch (Exception e) {
                Logger.error("Message", TAG, e);
            }
        }
        return result;
    }
}
