// Stand-in for the login SDK's locale helper (com.ali.user.mobile.utils).
package com.ali.user.mobile.utils;

import java.util.Locale;

public final class LocaleUtil {
    private LocaleUtil() {
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }
}
