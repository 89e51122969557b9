// Stand-in for the login SDK's token store (com.ali.user.mobile.security): tokens by key in the app's preferences.
package com.ali.user.mobile.security;

import android.content.Context;
import android.content.SharedPreferences;
import com.ali.user.mobile.app.dataprovider.DataProviderFactory;

public final class AlibabaSecurityTokenService {
    private AlibabaSecurityTokenService() {
    }

    private static SharedPreferences prefs() {
        return DataProviderFactory.getApplicationContext().getSharedPreferences("aliuser_tokens", Context.MODE_PRIVATE);
    }

    public static boolean saveToken(String key, String token) {
        if (key == null) {
            return false;
        }
        return prefs().edit().putString(key, token).commit();
    }

    public static void removeSafeToken(String key) {
        if (key != null) {
            prefs().edit().remove(key).apply();
        }
    }
}
