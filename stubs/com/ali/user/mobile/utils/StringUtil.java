// Stand-in for the login SDK's string helpers (com.ali.user.mobile.utils).
package com.ali.user.mobile.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }
}
