// Stand-in for the login SDK's resource lookup by name (com.ali.user.mobile.utils).
package com.ali.user.mobile.utils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;

public final class ResourceUtil {
    private ResourceUtil() {
    }

    public static int getViewId(String name) {
        return id(name, "id");
    }

    public static int getDrawableId(String name) {
        return id(name, "drawable");
    }

    private static int id(String name, String type) {
        android.content.Context c = DataProviderFactory.getApplicationContext();
        return c.getResources().getIdentifier(name, type, c.getPackageName());
    }
}
