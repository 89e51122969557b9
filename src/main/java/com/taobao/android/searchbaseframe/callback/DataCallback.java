package com.taobao.android.searchbaseframe.callback;

/** Hands back the result of an asynchronous fetch (null when there is none). */
public interface DataCallback {
    void onResult(Object result);
}
