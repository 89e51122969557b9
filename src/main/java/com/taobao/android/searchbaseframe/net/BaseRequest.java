package com.taobao.android.searchbaseframe.net;

import android.content.Context;

/** Builds the gateway call of one request when the executor runs it. */
public abstract class BaseRequest {

    protected final Context context;

    public BaseRequest(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract MtopRequest buildRequest();
}
