package shared.app.core.network.monitor;

import app.log.Logger;

/**
 * Records when a page's RPC call is answered from a prefetched answer.
 */
public final class PrefetchMonitor {

    private PrefetchMonitor() {
    }

    public static void onCacheHit(String cacheKey) {
        Logger.log("Hybrid", "PrefetchMonitor", "prefetch cache hit: " + cacheKey);
    }
}
