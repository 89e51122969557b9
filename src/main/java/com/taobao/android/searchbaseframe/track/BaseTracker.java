package com.taobao.android.searchbaseframe.track;

import com.taobao.android.searchbaseframe.CoreContext;

/**
 * The page tracking of one search framework core: the page name its hits are sent under.
 */
public class BaseTracker {

    protected final String defaultName;
    protected final CoreContext core;

    public BaseTracker(String defaultName, CoreContext core) {
        this.defaultName = defaultName;
        this.core = core;
    }

    public CoreContext getCore() {
        return core;
    }

    public String getPageName() {
        return defaultName;
    }
}
