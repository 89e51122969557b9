/*
 * Exposes key-value storage operations to scripts as methods run off the UI thread: length, key
 * listing, get, remove, set and persistent set. Each method checks its arguments, then fetches the
 * adapter through ability(), and calls the adapter with an anonymous a_2.a_3 listener. A failed
 * check hands the callback to b_2.a for bad arguments or to b_2.b for a missing adapter, and
 * returns. The adapter is cached in mStorageAdapter and closed when the module is destroyed.
 */
package com.taobao.android.muise_sdk.module.builtin.storage;

import android.text.TextUtils;

import com.taobao.android.muise_sdk.MUSDKInstance;
import com.taobao.android.muise_sdk.module.MUSModule;

import g.r.f.s.d_2;
import ext.runtime.framework.sdk.bridge.MUSCallback;
import g.r.f.s.q.e.a.a_2;
import ext.runtime.framework.sdk.annotation.MUSMethod;

public class MUSStorageModule extends MUSModule {

    /**
     * Filled lazily by ability(); being public, a value assigned before first use is returned as
     * is and d_2 is never asked.
     */
    public a_2 mStorageAdapter;

    public MUSStorageModule(String key, MUSDKInstance instance) {
        super(key, instance);
    }

    /**
     * A null result from d_2.f().g() is stored as well, so the lookup is repeated on every later
     * call until it yields an adapter.
     */
    private a_2 ability() {
        if (mStorageAdapter != null) {
            return mStorageAdapter;
        }
        mStorageAdapter = d_2.f().g();
        return mStorageAdapter;
    }

    @MUSMethod(uiThread = false)
    public void length(MUSCallback callback) {
        a_2 ability = ability();
        if (ability == null) {
            g.r.f.s.q.e.a.b_2.b(callback);
            return;
        }

        ability.c(new a_2.a_3() {
        });
    }

    @MUSMethod(uiThread = false)
    public void getAllKeys(MUSCallback callback) {
        a_2 ability = ability();
        if (ability == null) {
            g.r.f.s.q.e.a.b_2.b(callback);
            return;
        }
        ability.a(new a_2.a_3() {
        });
    }

    @MUSMethod(uiThread = false)
    public void getItem(String key, MUSCallback callback) {
        // TextUtils.isEmpty rejects both null and "" before any adapter lookup.
        if (TextUtils.isEmpty(key)) {
            g.r.f.s.q.e.a.b_2.a(callback);
            return;
        }

        a_2 ability = ability();
        if (ability == null) {
            g.r.f.s.q.e.a.b_2.b(callback);
            return;
        }

        ability.e(key, new a_2.a_3() {
        });
    }

    @MUSMethod(uiThread = false)
    public void removeItem(String key, MUSCallback callback) {
        if (TextUtils.isEmpty(key)) {
            g.r.f.s.q.e.a.b_2.a(callback);
            return;
        }

        a_2 ability = ability();
        if (ability == null) {
            g.r.f.s.q.e.a.b_2.b(callback);
            return;
        }

        ability.f(key, new a_2.a_3() {
        });
    }

    @MUSMethod(uiThread = false)
    public void setItem(String key, String value, MUSCallback callback) {
        // Only a null value is rejected here, so an empty value passes to the adapter.
        if (TextUtils.isEmpty(key) || value == null) {
            g.r.f.s.q.e.a.b_2.a(callback);
            return;
        }

        a_2 ability = ability();
        if (ability == null) {
            g.r.f.s.q.e.a.b_2.b(callback);
            return;
        }

        ability.b(key, value, new a_2.a_3() {
        });
    }

    @MUSMethod(uiThread = false)
    public void setItemPersistent(String key, String value, MUSCallback callback) {
        if (TextUtils.isEmpty(key) || value == null) {
            g.r.f.s.q.e.a.b_2.a(callback);
            return;
        }

        a_2 ability = ability();
        if (ability == null) {
            g.r.f.s.q.e.a.b_2.b(callback);
            return;
        }

        // Same checks as setItem, but the write goes through d instead of b.
        ability.d(key, value, new a_2.a_3() {
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses ability() rather than the field, so an adapter not yet fetched is looked up here
        // only to be closed.
        a_2 ability = ability();
        if (ability != null) {
            ability.close();
        }
    }
}
