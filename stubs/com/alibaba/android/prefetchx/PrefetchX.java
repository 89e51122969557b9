// Stand-in for the prefetch library (com.alibaba.android.prefetchx): keeps its config; its scheduler runs prefetch tasks.
package com.alibaba.android.prefetchx;

import android.content.Context;
import sdk.ext.prefetch.PrefetchConfig;

public final class PrefetchX {
    private static final PrefetchX INSTANCE = new PrefetchX();
    private volatile PrefetchConfig config;
    private volatile boolean prepared;

    private PrefetchX() {
    }

    public static PrefetchX getInstance() {
        return INSTANCE;
    }

    public void init(Context context, PrefetchConfig value) {
        config = value;
    }

    public PrefetchConfig getConfig() {
        return config;
    }

    public void syncPrepare() {
        prepared = true;
    }
}
