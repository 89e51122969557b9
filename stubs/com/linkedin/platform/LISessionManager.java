// Stand-in for the LinkedIn SDK's session manager (com.linkedin.platform): there is never a LinkedIn session here.
package com.linkedin.platform;

import android.content.Context;

public final class LISessionManager {
    private static final LISessionManager INSTANCE = new LISessionManager();

    private LISessionManager() {
    }

    public static LISessionManager getInstance(Context context) {
        return INSTANCE;
    }

    public Object getSession() {
        return null;
    }
}
