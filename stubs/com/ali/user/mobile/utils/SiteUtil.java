// Stand-in for the login SDK's site helper (com.ali.user.mobile.utils).
package com.ali.user.mobile.utils;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;

public final class SiteUtil {
    private SiteUtil() {
    }

    public static int getDefaultLoginSite() {
        return DataProviderFactory.getDataProvider().getSite();
    }
}
