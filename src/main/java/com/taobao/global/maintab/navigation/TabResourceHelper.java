package com.taobao.global.maintab.navigation;

import android.content.Context;
import android.text.TextUtils;

/**
 * Finds the tab art the festival config names by its drawable name.
 */
public class TabResourceHelper {

    /**
     * The drawable's id, or 0 when no drawable has that name.
     */
    public static int resolveResId(String name, Context context) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
