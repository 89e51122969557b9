/*
 * Process-wide entry point for the traffic module. init wires up activity tracking, a logging
 * delegate and an event sink once per process, and it re-applies any saved affiliate parameter to
 * network headers on every call. It holds an ordered chain of URL processors that dispatchReferrer
 * consults, and it forwards referrer saving to ReferrerStore. trackActiveEvent sends the launch
 * event at most once per process.
 */
package traffic.active;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.global.traffic.active.IReferrerManager;

import app.log.Logger;
import app.platform.PlatformInfo;
import androidx.lifecycle.LifecycleOwner;
import traffic.affiliate.AffiliateUrlProcessor;
import traffic.affiliate.DirectUrlProcessor;
import traffic.affiliate.UrlProcessor;
import app.traffic.log.EventSink;
import app.traffic.log.EventTracker;
import app.traffic.log.LogDelegate;
import app.traffic.log.TrackingParams;
import app.traffic.log.TrafficLogger;
import app.traffic.referrer.ReferrerStore;
import traffic.util.TrackUtil;
import app.web.bridge.WebBridgeInvoker.WebBridgeCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.intf.MtopSetting;

public class TrafficSdk {
    public static volatile TrafficSdk sInstance;
    /**
     * Both flags are read under double-checked locking on the class, hence volatile.
     */
    public static volatile boolean sInitialized;
    public static volatile boolean sTrackedActive;

    /**
     * Order matters: dispatchReferrer offers each URL to the direct processor before the affiliate
     * one.
     */
    public List<UrlProcessor> handlers = new ArrayList<>();

    public TrafficSdk() {
        registerHandlers();
    }

    public static TrafficSdk getInstance() {
        if (sInstance == null) {
            synchronized (TrafficSdk.class) {
                if (sInstance == null) {
                    sInstance = new TrafficSdk();
                }
            }

        }
        return sInstance;
    }

    public final void registerHandlers() {
        handlers.add(new DirectUrlProcessor());
        handlers.add(new AffiliateUrlProcessor());
    }

    public String getAidlReferrer() {
        return ReferrerStore.getInstance().getReferrer();
    }

    public void init(Context context) {
        // Runs before the sInitialized check, so every init call re-applies the stored affiliate
        // parameter as an "INNER" header, even after setup is done.
        String affParam = PlatformInfo.getStorage().getString("affiliateParameter", "");
        if (!TextUtils.isEmpty(affParam)) {
            MtopSetting.setParam("INNER", "HEADER", "affiliateParameter", affParam);
        }
        if (sInitialized) {
            return;
        }
        synchronized (TrafficSdk.class) {
            if (sInitialized) {
                return;
            }
            setupComponents(context);
            sInitialized = true;
        }
    }

    public final void setupComponents(Context context) {
        // The context must be an Application for activity tracking to register; see
        // ActivityTracker.init.
        ActivityTracker.getInstance().init(context);
        TrafficLogger.getInstance().setLogger(new LogDelegate() {
            @Override
            public void debug(String logKey, String pattern, Object... params) {
                Logger.debug(logKey, pattern, params);
            }

            @Override
            public void info(String logKey, String pattern, Object... params) {
                Logger.error(logKey, pattern, params);
            }

            @Override
            public void error(String logKey, Throwable th, Object... params) {
                // Throwables are turned into a stack trace string before logging.
                Logger.error(logKey, android.util.Log.getStackTraceString(th), params);
            }
        });

        TrafficLogger.debug("Traffic.Traffic", "Application launch, TrafficSdk initialize");
        EventTracker.getInstance().setSink(new EventSink() {
            @Override
            public void send(String eventName, Map<String, String> paramMap) {
                // Tracking errors are logged and not rethrown, so sending an event does not break
                // the caller.
                try {
                    TrackUtil.trackEvent(eventName, paramMap);
                } catch (Exception e) {
                    TrafficLogger.error("Traffic.Traffic", e);
                }
            }
        });
    }

    /**
     * The first processor that returns true takes the URL, and the method returns without calling
     * the callback itself; if none does, the callback gets the original URL unchanged.
     */
    public void dispatchReferrer(LifecycleOwner lifecycle, String url, WebBridgeCallback callback) {
        for (UrlProcessor handler : handlers) {
            if (handler.process(lifecycle, url, callback)) {
                return;
            }
        }
        callback.onSuccess(url);
    }

    public void saveReferrer(String referrer, IReferrerManager.Source source) {
        ReferrerStore.getInstance().saveReferrer(referrer, source);
    }

    public void trackActiveEvent() {
        TrafficLogger.debug("Traffic.Traffic", "TrafficSDK track active event");
        // Guarded like init, so concurrent callers send the launch event only once.
        if (sTrackedActive) {
            return;
        }
        synchronized (TrafficSdk.class) {
            if (sTrackedActive) {
                return;
            }
            sendLaunchEvent();
            sTrackedActive = true;
        }
    }


    public final void sendLaunchEvent() {
        Map<String, String> params = TrackingParams.buildCommonParams();
        EventTracker.track("Traffic_App_Launch", params);
    }
}
