/*
 * Keeps the IMMonitorInfo of each monitored chain in flight, keyed by chain id, in one shared
 * instance; an entry is put when a chain starts and removed when trackChainSuccessOrFailRate
 * reports the chain.
 */
package com.taobao.message.kit.monitor;

import com.taobao.message.kit.cache.ForeverMemoryCache;

/**
 * The monitored chains in flight, by chain id.
 */
public class IMMonitorCacheManager {
    public final ForeverMemoryCache<String, IMMonitorInfo> cache = new ForeverMemoryCache<>();

    public static class SingletonHolder {
        /**
         * Built when the holder class is first loaded, so the first getInstance call creates it
         * without locking.
         */
        public static IMMonitorCacheManager instance = new IMMonitorCacheManager();
    }

    public static IMMonitorCacheManager getInstance() {
        return SingletonHolder.instance;
    }

    public void putMonitor(String chainId, IMMonitorInfo info) {
        cache.put(chainId, info);
    }

    public IMMonitorInfo getMonitor(String chainId) {
        return cache.get(chainId);
    }

    public IMMonitorInfo remove(String chainId) {
        return cache.remove(chainId);
    }
}
