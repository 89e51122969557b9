// Stand-in for the template engine's (muise) page instance: there is no engine here (no native renderer, no
// JS), so an instance is only its page's context and a destroyed flag, which the app's modules read.
package com.taobao.android.muise_sdk;

import android.content.Context;

import muise.runtime.framework.sdk.MUSInstance;

public class MUSDKInstance implements MUSInstance {
    private final Context context;
    private boolean destroyed;

    public MUSDKInstance(Context context) {
        this.context = context;
    }

    @Override
    public Context getUIContext() {
        return context;
    }

    @Override
    public boolean isDestroyed() {
        return destroyed;
    }

    public void destroy() {
        destroyed = true;
    }
}
