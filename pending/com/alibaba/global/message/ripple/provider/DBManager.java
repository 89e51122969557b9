/*
 * Holds one process-wide DaoProvider, created on the first init call, and the identifier it was
 * last switched to. getProvider returns the provider only for that same identifier and null
 * otherwise, so init must run before any lookup.
 */
package com.alibaba.global.message.ripple.provider;

import android.app.Application;

import lib.orm.dao.config.DaoProvider;

import com.alibaba.global.message.kit.Env;
import com.taobao.message.kit.ConfigManager;

public class DBManager {

    public static DBManager inst = new DBManager();

    public static DBManager instance() {
        return inst;
    }

    public DaoProvider provider;
    public String mIdentifier;

    public DaoProvider getProvider(String identifier) {
        // A null identifier never matches, even when mIdentifier is still null.
        if (identifier != null && identifier.equals(mIdentifier)) {
            return provider;
        }
        return null;
    }

    private void createProvider() {
        Application application = ConfigManager.getInstance().getEnvParamsProvider().getApplication();
        provider = new DaoProvider(application, Env.getDBAuthority(application));
    }

    public volatile boolean isInit = false;

    /**
     * Synchronized so two threads cannot both create a provider or interleave switches.
     */
    public synchronized void init(String identifier) {
        if (provider == null) {
            createProvider();
        }

        // This compares references, so an equal string held in a different object still triggers a
        // switch.
        if (mIdentifier != identifier) {
            provider.switchIdentifier(identifier);
        }
        mIdentifier = identifier;
    }

}
