// Stand-in for the maker's user-tracking SDK: the current page. No page tracking runs here, so
// there is no current page name and a page's url is unknown.
package com.ut.mini;

public class UTPageHitHelper {
    private static final UTPageHitHelper INSTANCE = new UTPageHitHelper();

    public static UTPageHitHelper getInstance() {
        return INSTANCE;
    }

    public String getCurrentPageName() {
        return null;
    }

    public String getPageUrl(Object page) {
        return null;
    }
}
