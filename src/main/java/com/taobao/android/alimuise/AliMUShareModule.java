/*
 * Gives MUS scripts a share method that passes the string parameter and callback, with the
 * instance's UI context, to the share adapter from AdapterProvider. Nothing is called when the
 * instance is destroyed or no adapter is registered, and the callback is then not invoked here.
 */
package com.taobao.android.alimuise;

import com.taobao.android.muise_sdk.MUSDKInstance;
import com.taobao.android.muise_sdk.module.MUSModule;

import external.mobile.muise.adapter.AdapterProvider;
import external.mobile.muise.adapter.ShareAdapter;
import ext.runtime.framework.sdk.annotation.MUSMethod;
import ext.runtime.framework.sdk.bridge.MUSCallback;

public class AliMUShareModule extends MUSModule {
    public static final String NAME = "share";

    public AliMUShareModule(String instanceId, MUSDKInstance instance) {
        super(instanceId, instance);
    }

    @MUSMethod(uiThread = true)
    public void doShare(String param, MUSCallback callback) {
        if (!getInstance().isDestroyed()) {
            ShareAdapter shareInterface = AdapterProvider.getInstance().getShareAdapter();
            if (shareInterface != null) {
                shareInterface.share(getInstance().getUIContext(), param, callback);
            }
        }
    }
}
