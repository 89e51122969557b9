/*
 * Loads the advertising id once from Google Play services on a dedicated thread and lets readers
 * wait for it. The constructor starts loading. loadFromGoogleLocked runs under this object's
 * monitor, stores the id, sets loaded and calls notifyAll, which releases threads parked in
 * waitForLoad through getAdid2. If Play services returns nothing, the id stored from an earlier
 * run is used, and a freshly fetched id is written back to storage. After loading, the instance
 * posts itself to the main thread so run can track whether an id was found.
 */
package app.traffic.referrer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import app.log.Logger;
import app.platform.PlatformInfo;
import traffic.util.DeviceIdUtil;
import traffic.util.TrackUtil;
import traffic.util.TrafficState;

import java.util.HashMap;
import java.util.Map;

public final class GoogleAdInfo implements AdidSource, Runnable {
    public static volatile GoogleAdInfo sInstance;
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public String adid;
    public Context context;
    public boolean limitAdTracking;
    /**
     * Volatile so getAdid2 can skip the lock once loading is done; it turns true only after adid
     * has its final value.
     */
    public volatile boolean loaded = false;

    public GoogleAdInfo(Context context) {
        loaded = false;
        this.context = context.getApplicationContext();
        this.adid = "";
        this.limitAdTracking = false;
        // Loading starts as soon as the singleton is built, so the first getInstance call triggers
        // the Play services lookup.
        startLoading();
    }

    public static GoogleAdInfo getInstance(Context context) {
        if (sInstance == null) {
            synchronized (GoogleAdInfo.class) {
                if (sInstance == null) {
                    if (context == null) {
                        context = PlatformInfo.getContext();
                        if (context == null) {
                            throw new Error("context can not be null");
                        }
                    }
                    sInstance = new GoogleAdInfo(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    public final String getAdid2() {
        Logger.debug("Traffic.GoogleAdInfoImpl", "getAdid thread: " + Thread.currentThread().getName());
        // Fast path without locking once loaded; otherwise the caller takes the monitor and waits.
        if (loaded) {
            Logger.debug("Traffic.GoogleAdInfoImpl", "getAdid no lock mAdvertId: " + adid);
            return adid;
        }
        synchronized (this) {
            waitForLoad();
            Logger.debug("Traffic.GoogleAdInfoImpl", "getAdid locked mAdvertId: " + adid);
            return adid;
        }
    }

    // Must be called while holding this object's monitor.
    public final void waitForLoad() {
        while (!loaded) {
            try {
                // wait releases the monitor, letting the loader thread enter loadFromGoogleLocked;
                // the loop checks loaded again after any wakeup, so an interrupt is logged and the
                // wait continues.
                wait();
            } catch (InterruptedException e) {
                Logger.errorInModule("Traffic", "Traffic.GoogleAdInfoImpl", "interrupt thread", e);
            }
        }
    }

    public final AdvertisingIdClient.Info fetchAdInfo(Context context) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Throwable e1) {
            Logger.error("Traffic.GoogleAdInfoImpl", "getAdidInfo error", e1);
            return null;
        }
    }

    public final void loadFromGoogleLocked() {
        if (loaded) {
            return;
        }
        Logger.debug("Traffic.GoogleAdInfoImpl", "loadFromGoogleLocked");
        String localAdvertId;
        final AdvertisingIdClient.Info adInfo = fetchAdInfo(context);
        if (adInfo != null) {
            localAdvertId = adInfo.getId();
            limitAdTracking = adInfo.isLimitAdTrackingEnabled();
            Logger.debug("Traffic.GoogleAdInfoImpl", "read advertId from google, advertId: " + localAdvertId + ", mIsLimitAdTrackingEnabled: " + limitAdTracking);
            if (!TextUtils.isEmpty(localAdvertId)) {
                // Called before the new id is stored, so the comparison is against the previous
                // run's id: stored "A" and fetched "B" tracks a change, fetched "A" tracks no
                // change, and nothing stored tracks nothing.
                reportAdidChange(localAdvertId);
                Logger.debug("Traffic.GoogleAdInfoImpl", "write advertId to db, advertId: " + localAdvertId);
                PlatformInfo.getStorage().putString("advertId", localAdvertId);
            }
        } else {
            // Fallback path; limitAdTracking keeps its previous value, which is false on a fresh
            // instance.
            localAdvertId = PlatformInfo.getStorage().getString("advertId", "");
            Logger.debug("Traffic.GoogleAdInfoImpl", "downgrade read advertId from db, advertId: " + localAdvertId);
        }
        Logger.debug("Traffic.GoogleAdInfoImpl", "loadFromGoogleLocked final advertId: " + localAdvertId + ", mIsLimitAdTrackingEnabled: " + limitAdTracking);
        if (!TextUtils.isEmpty(localAdvertId)) {
            adid = localAdvertId;
        } else {
            adid = "";
        }
        // Set after adid, so a reader that sees loaded as true on the fast path also sees the
        // final id.
        loaded = true;
        TrafficState.adid = adid;
        mainHandler.post(this);
        // Wakes every thread blocked in waitForLoad; allowed here because the caller holds this
        // monitor.
        notifyAll();
    }

    public final void startLoading() {
        Logger.debug("Traffic.GoogleAdInfoImpl", "startLoadGoogleAdid callThread: " + Thread.currentThread().getName());
        synchronized (this) {
            // Reset under the lock so readers wait until the new thread finishes.
            loaded = false;
        }
        new Thread("thread_adid_load") {
            @Override
            public void run() {
                synchronized (GoogleAdInfo.this) {
                    loadFromGoogleLocked();
                }
            }
        }.start();
    }

    public final void reportAdidChange(String adid) {
        try {
            if (!TextUtils.isEmpty(adid)) {
                String oldAdvertId = PlatformInfo.getStorage().getString("advertId", "");
                if (!TextUtils.isEmpty(oldAdvertId)) {
                    if (!adid.equals(oldAdvertId)) {
                        Map<String, String> params = new HashMap<>();
                        params.put("utdid", DeviceIdUtil.getUtdid(context));
                        params.put("adid", adid);
                        params.put("oldAdid", oldAdvertId);
                        TrackUtil.trackEvent("Traffic_Adid_Changed", params);
                    } else {
                        Map<String, String> params = new HashMap<>();
                        params.put("utdid", DeviceIdUtil.getUtdid(context));
                        params.put("adid", adid);
                        TrackUtil.trackEvent("Traffic_Adid_Not_Changed", params);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error("traffic", "Traffic.GoogleAdInfoImpl", e);
        }
    }

    @Override
    public void run() {

        Map<String, String> params = new HashMap<>();
        params.put("utdid", DeviceIdUtil.getUtdid(context));
        params.put("adid", adid);
        TrackUtil.trackEvent("Traffic_Get_Adid", params);
        if (!TextUtils.isEmpty(adid)) {
            Map<String, String> params1 = new HashMap<>();
            params1.put("utdid", DeviceIdUtil.getUtdid(context));
            params1.put("adid", adid);
            TrackUtil.trackEvent("Traffic_Get_Adid_Success", params1);
        } else {
            Map<String, String> params1 = new HashMap<>();
            params1.put("utdid", DeviceIdUtil.getUtdid(context));
            params1.put("adid", adid);
            TrackUtil.trackEvent("Traffic_Get_Adid_Failed", params1);
        }
    }

}
