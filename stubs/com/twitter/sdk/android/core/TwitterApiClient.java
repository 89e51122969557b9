// Stand-in for the Twitter Kit's API client base (com.twitter.sdk.android.core).
package com.twitter.sdk.android.core;

public class TwitterApiClient {
    public TwitterApiClient() {
    }
}
