// Stand-in for the Twitter Kit's core kit (com.twitter.sdk.android.core).
package com.twitter.sdk.android.core;

import io.fabric.sdk.android.Kit;

public class TwitterCore extends Kit {
    private final TwitterAuthConfig authConfig;

    public TwitterCore(TwitterAuthConfig authConfig) {
        this.authConfig = authConfig;
    }

    public TwitterAuthConfig getAuthConfig() {
        return authConfig;
    }
}
