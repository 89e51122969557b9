/*
 * Reads and writes single string values in one private shared-preferences file named by
 * DEFAULT_SP_NAME, opening it on every call; getString returns defValue when the key is absent.
 */
package com.taobao.message.platform.service.impl.action.messagesetting;

import android.content.Context;
import android.content.SharedPreferences;

public class MessageSettingPreference {

    public static final String DEFAULT_SP_NAME = "laz_message_default";

    public static final String SETTING_DATA = "setting_data_key";

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DEFAULT_SP_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DEFAULT_SP_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // failed disk write is not reported to the caller.
        editor.apply();
    }
}
