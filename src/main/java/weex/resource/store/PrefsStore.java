/*
 * A thin wrapper over one private SharedPreferences file named "weex_resource_manager", reached
 * through AppContext, so the application must be resolvable before any call. Writes use apply,
 * which updates the in-memory values at once and saves to disk in the background.
 */
package weex.resource.store;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {

    public static synchronized SharedPreferences getPreferences() {
        return AppContext.getApplication().getSharedPreferences("weex_resource_manager", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor edit2() {
        return getPreferences().edit();
    }

    public static void putString(String key, String val) {
        SharedPreferences.Editor editor = edit2();
        editor.putString(key, val);
        editor.apply();
    }

    public static String getString2(String key, String defVal) {
        return getPreferences().getString(key, defVal);
    }

}
