/*
 * Starts monitored chains. Each chain gets a random UUID as its id, then an IMMonitorInfo stamped
 * with the start time is cached under that id. The chain's database time is added to that entry
 * later.
 */
package com.taobao.message.kit.monitor;

import java.util.UUID;

/**
 * Starts monitored chains: an id per chain and its start time in the cache.
 */
public class MsgKitMonitor {
    public static volatile boolean inited;

    public static void init() {
        inited = true;
    }

    public static String getChainId() {
        return UUID.randomUUID().toString();
    }

    public static void putMonitorInCache(String chainId) {
        if (chainId == null) {
            return;
        }
        IMMonitorCacheManager.getInstance().putMonitor(chainId, new IMMonitorInfo(chainId, MsgKitTimeUtil.getCurrentTimeStamp()));
    }

    /**
     * Does nothing for a chain that is not cached. With dbStartTime 1000 and now 1040 it records a
     * dbTime of 40, which trackChainCostTime then reports.
     */
    public static void putMonitorDBEndTime(String chainId, long dbStartTime) {
        IMMonitorInfo info = IMMonitorCacheManager.getInstance().getMonitor(chainId);
        if (info != null) {
            long now = MsgKitTimeUtil.getCurrentTimeStamp();
            info.setDbStartTime(dbStartTime);
            info.setDbEndTime(now);
            info.setDbTime(now - dbStartTime);
        }
    }
}
