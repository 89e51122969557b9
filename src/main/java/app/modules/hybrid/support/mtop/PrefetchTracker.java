package app.modules.hybrid.support.mtop;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

/**
 * Tracks the prefetched RPC requests of hybrid pages: each request sent, answered or failed is one
 * custom event "HybridPrefetch" (arg1 request/success/error) with the request's parameters.
 */
public final class PrefetchTracker {
    public static final String EVENT = "HybridPrefetch";

    private PrefetchTracker() {
    }

    public static void trackRequest(String params) {
        send("request", params, null, null);
    }

    public static void trackSuccess(String params) {
        send("success", params, null, null);
    }

    public static void trackError(String code, String result, String params) {
        send("error", params, code, result);
    }

    /** A page url whose data was prefetched. */
    public static void track(String url) {
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(EVENT);
        builder.setProperty("arg1", "url");
        builder.setProperty("url", url == null ? "" : url);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    private static void send(String step, String params, String code, String result) {
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(EVENT);
        builder.setProperty("arg1", step);
        builder.setProperty("params", params == null ? "" : params);
        if (code != null) {
            builder.setProperty("code", code);
            builder.setProperty("result", result == null ? "" : result);
        }
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
