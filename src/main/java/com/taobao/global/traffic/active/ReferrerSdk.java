/*
 * Wraps an InstallReferrerTracker as one process-wide instance for Google Play install-referrer
 * data. Callers get that instance through getInstance with a Context, or through
 * getDefaultInstance, which borrows the context held by ActivityTracker. The first call that
 * creates the instance fixes the context used from then on. requestReferrer forwards to the
 * tracker's asynchronous fetch and makes sure the caller's callback runs at most once. The
 * remaining getters read tracker values synchronously.
 */
package com.taobao.global.traffic.active;

import android.content.Context;

import traffic.active.ActivityTracker;
import app.traffic.referrer.InstallReferrerCallback;
import app.traffic.referrer.InstallReferrerTracker;

import com.android.installreferrer.api.ReferrerDetails;

/**
 * 用来获取google Play里 referrer
 *
 */
public class ReferrerSdk {

    public enum InstallReferrerSource {
        INSTALL_REFERRER_FROM_AIDL,
        INSTALL_REFERRER_FROM_BROADCAST
    }

    public InstallReferrerTracker client;

    public ReferrerSdk(Context context) {
        client = new InstallReferrerTracker(context);
    }

    /*
     * Singleton Block Start
     */
    public static volatile ReferrerSdk instance;

    /**
     * 获取默认实例
     *
     * @return ReferrerSdk
     */
    public static ReferrerSdk getDefaultInstance() {
        // This throws when ActivityTracker has no context yet, even if an instance already exists.
        Context context = ActivityTracker.getInstance().getContext();
        if (context == null) {
            throw new RuntimeException("You must invoke getInstance(Context context) first");
        }
        return getInstance(context);
    }

    /**
     * 获取实例
     *
     * @param context 建议使用 getDefaultInstance()
     * @return ReferrerSdk
     */
    public static ReferrerSdk getInstance(Context context) {
        // This is double-checked locking on the volatile field. Once the instance is set, the
        // context argument is ignored, so a null context is rejected only while no instance
        // exists.
        if (null == instance) {
            synchronized (ReferrerSdk.class) {
                if (null == instance) {
                    if (null == context) {
                        throw new NullPointerException("context can not be null");
                    }
                    instance = new ReferrerSdk(context);
                }
            }
        }
        return instance;
    }
    /*
     * Singleton Block End
     */

    /**
     * 利用google Play 获取referrer
     *
     * @param callback 函数回调
     */
    public void requestReferrer(final InstallReferrerCallback callback) {
        client.getRawInstallReferrerAsync(new InstallReferrerCallback() {
            // Guards the wrapped callback: whichever of onSuccess or onFailure arrives first is
            // delivered, and later calls are dropped.
            public boolean called = false;

            @Override
            public void onFailure() {
                if (!called) {
                    // Checking again inside the lock on this anonymous callback stops two
                    // concurrent results that both passed the outer check from both being
                    // delivered.
                    synchronized (this) {
                        if (!called) {
                            called = true;
                            // A null callback is accepted, and the result is then dropped without
                            // notice.
                            if (null != callback) {
                                callback.onFailure();
                            }
                        }
                    }
                }

            }

            @Override
            public void onSuccess(ReferrerDetails referrer) {
                if (!called) {
                    synchronized (this) {
                        if (!called) {
                            called = true;
                            if (null != callback) {
                                callback.onSuccess(referrer);
                            }
                        }
                    }
                }

            }
        });
    }

    /**
     * 如果为true, google play商店支持referrer能力
     */
    public boolean isFirstInstall() {
        return client.isPlayStoreCompatible();
    }

    public boolean isInstantApp() {
        return client.isReferrerReceived();
    }

    /**
     * 获取第一次点击时间
     *
     * @return 单位是秒
     */
    public long getClickTime() {
        return client.getReferrerClickTimestampSeconds();
    }

    /**
     * 获取安装时间
     *
     * @return 单位是秒
     */
    public long getInstallTime() {
        return client.getInstallBeginTimestampSeconds();
    }

    /**
     * 获取原始字符串
     *
     * @return google Play 获取referrer原始字符串
     */
    public String getInstallReferrer() {
        return client.getRawInstallReferrer();
    }
}
