/*
 * Reports monitored chains and start-up costs under the "im" module through MsgMonitor. A chain's
 * cost report reads the IMMonitorInfo cached for its id, so it has to run after
 * MsgKitMonitor.putMonitorInCache and before trackChainSuccessOrFailRate, which drops that entry.
 * Points that only carry a cost send a single timeCost measure with no dimensions.
 */
package com.taobao.message.kit.monitor;

import com.taobao.message.kit.util.MsgMonitor;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports of the kit's chains (success rate and cost) and start-up times, through MsgMonitor.
 */
public class ImMonitorTrackUtil {
    public static final String MODULE = "im";

    public static void trackChainCostTime(String point, String chainId) {
        IMMonitorInfo info = IMMonitorCacheManager.getInstance().getMonitor(chainId);
        // No report is sent for a chain that was never cached or has already been removed.
        if (info == null) {
            return;
        }
        Map<String, String> dimensions = new HashMap<>();
        dimensions.put("chain", point);
        Map<String, Double> measures = new HashMap<>();
        // Time since the chain started: started at 1000 and now 1250 gives a timeCost of 250.
        // dbTime stays 0 unless putMonitorDBEndTime set it.
        measures.put("timeCost", (double) (MsgKitTimeUtil.getCurrentTimeStamp() - info.startTime));
        measures.put("dbTime", (double) info.dbTime);
        MsgMonitor.commitStat(MODULE, point, dimensions, measures);
    }

    public static void trackChainSuccessOrFailRate(String point, boolean success, String errorCode, String errorMsg, String chainId) {
        if (success) {
            MsgMonitor.commitSuccess(MODULE, point);
        } else {
            MsgMonitor.commitFail(MODULE, point, errorCode, errorMsg);
        }
        // The entry is removed on success and on failure alike, so a later trackChainCostTime for
        // this id reports nothing.
        IMMonitorCacheManager.getInstance().remove(chainId);
    }

    public static void commitMonitorSuccess(String point) {
        MsgMonitor.commitSuccess(MODULE, point);
    }

    public static void commitMonitorFail(String point, String errorCode, String errorMsg) {
        MsgMonitor.commitFail(MODULE, point, errorCode, errorMsg);
    }

    public static void commitMonitorCount(String point, String arg) {
        // Each call counts exactly one.
        MsgMonitor.commitCount(MODULE, point, arg, 1.0);
    }

    public static void trackIMSdkInit(long cost) {
        commitCost("im_monitor_measure_sdk_init", cost);
    }

    public static void trackIMSdkMessageUiInit(long cost) {
        commitCost("im_monitor_measure_message_ui_init", cost);
    }

    public static void trackIMSdkConversationLoadMore(String point, long cost) {
        commitCost(point, cost);
    }

    public static void commitCost(String point, long cost) {
        Map<String, Double> measures = new HashMap<>();
        measures.put("timeCost", (double) cost);
        // An empty dimension map is passed rather than null.
        MsgMonitor.commitStat(MODULE, point, new HashMap<String, String>(), measures);
    }
}
