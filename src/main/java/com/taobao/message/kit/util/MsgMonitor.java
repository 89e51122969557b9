/*
 * Forwards each counter, rate and stat of the kit to the MonitorProvider held by ConfigManager.
 * The provider is looked up on every call, so one set later is used at once. While none is set,
 * every method here does nothing. ImMonitorTrackUtil sends all its reports through this class.
 */
package com.taobao.message.kit.util;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.MonitorProvider;

import java.util.List;
import java.util.Map;

/**
 * Counters and rates of the message kit, handed to the host's MonitorProvider (dropped while
 * none is set).
 */
public class MsgMonitor {

    /**
     * May return null; each method below checks for that before use.
     */
    public static MonitorProvider provider() {
        return ConfigManager.getInstance().getMonitorAdapter();
    }

    /**
     * Declares a point's dimension and measure names to the provider before stats are committed
     * against them.
     */
    public static void register(String module, String point, List<String> dimensions, List<String> measures) {
        MonitorProvider provider = provider();
        if (provider != null) {
            provider.register(module, point, dimensions, measures);
        }
    }

    public static void commitSuccess(String module, String point) {
        MonitorProvider provider = provider();
        if (provider != null) {
            provider.commitSuccess(module, point);
        }
    }

    public static void commitSuccess(String module, String point, String arg) {
        MonitorProvider provider = provider();
        if (provider != null) {
            provider.commitSuccess(module, point, arg);
        }
    }

    public static void commitFail(String module, String point, String errorCode, String errorMsg) {
        MonitorProvider provider = provider();
        if (provider != null) {
            provider.commitFail(module, point, errorCode, errorMsg);
        }
    }

    /**
     * Here arg is the third parameter, while MonitorProvider takes it last. For example, (m, p,
     * "a", "E1", "msg") reaches the provider as (m, p, "E1", "msg", "a").
     */
    public static void commitFail(String module, String point, String arg, String errorCode, String errorMsg) {
        MonitorProvider provider = provider();
        if (provider != null) {
            provider.commitFail(module, point, errorCode, errorMsg, arg);
        }
    }

    /**
     * count is passed through as given; ImMonitorTrackUtil.commitMonitorCount always sends 1.0.
     */
    public static void commitCount(String module, String point, String arg, double count) {
        MonitorProvider provider = provider();
        if (provider != null) {
            provider.commitCount(module, point, arg, count);
        }
    }

    /**
     * The dimension and measure maps are passed on without null checks; ImMonitorTrackUtil passes
     * an empty dimension map where it has none.
     */
    public static void commitStat(String module, String point, Map<String, String> dimensions, Map<String, Double> measures) {
        MonitorProvider provider = provider();
        if (provider != null) {
            provider.commitStat(module, point, dimensions, measures);
        }
    }
}
