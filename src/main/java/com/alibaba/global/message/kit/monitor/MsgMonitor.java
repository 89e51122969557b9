/*
 * Static facade that forwards monitoring events (counts, success and failure, statistics with
 * dimensions and measures, and point registration) to the monitor adapter held by ConfigManager.
 * Each method first checks the adapter and silently does nothing when none is set, so callers can
 * report before or without a monitor being configured. The methods are overloads that differ only
 * in which extra arguments are passed through.
 */
package com.alibaba.global.message.kit.monitor;

import com.taobao.message.kit.ConfigManager;

import java.util.List;
import java.util.Map;

public class MsgMonitor {
    public static void commitCount(String module, String monitorPoint, double value) {
        // Returns early instead of failing when no adapter is configured; the adapter is looked up
        // again for the forwarded call.
        if (ConfigManager.getInstance().getMonitorAdapter() == null) {
            return;
        }
        ConfigManager.getInstance().getMonitorAdapter().commitCount(module, monitorPoint, value);
    }

    public static void commitFail(String module, String monitorPoint, String errorCode, String errorMsg) {
        if (ConfigManager.getInstance().getMonitorAdapter() == null) {
            return;
        }
        ConfigManager.getInstance().getMonitorAdapter().commitFail(module, monitorPoint, errorCode, errorMsg);
    }

    /**
     * dimension maps names to string values and measure maps names to numeric values; both are
     * passed to the adapter as given.
     */
    public static void commitStat(String module, String monitorPoint, Map<String, String> dimension, Map<String, Double> measure) {
        if (ConfigManager.getInstance().getMonitorAdapter() == null) {
            return;
        }
        ConfigManager.getInstance().getMonitorAdapter().commitStat(module, monitorPoint, dimension, measure);
    }

    public static void commitSuccess(String module, String code) {
        if (ConfigManager.getInstance().getMonitorAdapter() == null) {
            return;
        }
        ConfigManager.getInstance().getMonitorAdapter().commitSuccess(module, code);
    }

    /**
     * Passes the point's dimension and measure name lists to the adapter unchanged.
     */
    public static void register(String module, String monitorPoint, List<String> dimensions, List<String> measures) {
        if (ConfigManager.getInstance().getMonitorAdapter() == null) {
            return;
        }
        ConfigManager.getInstance().getMonitorAdapter().register(module, monitorPoint, dimensions, measures);
    }

    public static void commitCount(String module, String monitorPoint, String key, double value) {
        if (ConfigManager.getInstance().getMonitorAdapter() == null) {
            return;
        }
        ConfigManager.getInstance().getMonitorAdapter().commitCount(module, monitorPoint, key, value);
    }

    public static void commitFail(String module, String monitorPoint, String code, String args, String msg) {
        if (ConfigManager.getInstance().getMonitorAdapter() == null) {
            return;
        }
        ConfigManager.getInstance().getMonitorAdapter().commitFail(module, monitorPoint, code, args, msg);
    }

    public static void commitSuccess(String module, String code, String args) {
        if (ConfigManager.getInstance().getMonitorAdapter() == null) {
            return;
        }
        ConfigManager.getInstance().getMonitorAdapter().commitSuccess(module, code, args);
    }
}
