// Stand-in for the Twitter Kit's call result (com.twitter.sdk.android.core).
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
