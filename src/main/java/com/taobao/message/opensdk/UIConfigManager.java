/*
 * Holds one process-wide instance that stores an ExpressProvider and a Context, read and replaced
 * through its getters and setters. The context defaults to Env.getApplication(), and the provider
 * stays null until setExpressProvider is called.
 */
package com.taobao.message.opensdk;

import android.content.Context;

import com.taobao.message.kit.util.Env;
import com.taobao.message.opensdk.component.panel.ExpressProvider;

public class UIConfigManager {

    public ExpressProvider expressProvider;
    public Context mLocalContext;

    public UIConfigManager() {
        mLocalContext = Env.getApplication();
    }

    /**
     * The holder class is initialized on the first getInstance call, so the instance is created
     * lazily and only once.
     */
    public static class SingletonHolder {
        public static UIConfigManager instance = new UIConfigManager();
    }

    public static UIConfigManager getInstance() {
        return SingletonHolder.instance;
    }

    public ExpressProvider getExpressProvider() {
        return expressProvider;
    }

    public Context getLocalContext() {
        return mLocalContext;
    }

    public void setExpressProvider(ExpressProvider expressProvider) {
        this.expressProvider = expressProvider;
    }

    public void setLocalContext(Context localContext) {
        this.mLocalContext = localContext;
    }
}
