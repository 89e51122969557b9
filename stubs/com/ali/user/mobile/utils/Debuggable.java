// Stand-in for the login SDK's debug flag (com.ali.user.mobile.utils).
package com.ali.user.mobile.utils;

import android.content.pm.ApplicationInfo;
import com.ali.user.mobile.app.dataprovider.DataProviderFactory;

public final class Debuggable {
    private Debuggable() {
    }

    public static boolean isDebug() {
        android.content.Context c = DataProviderFactory.getApplicationContext();
        return c != null && (c.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
