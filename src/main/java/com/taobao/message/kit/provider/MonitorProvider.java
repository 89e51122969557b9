/*
 * The host's metrics sink for the kit, reached through MsgMonitor. Points are named by module and
 * point. register declares a point's dimension and measure names, and stats carry maps of both.
 */
package com.taobao.message.kit.provider;

import java.util.List;
import java.util.Map;

/**
 * Counters and rates of the message kit.
 */
public interface MonitorProvider {
    void commitCount(String module, String point, double count);

    void commitCount(String module, String point, String arg, double count);

    void commitStat(String module, String point, Map<String, String> dimensionMap, Map<String, Double> metricsMap);

    void register(String module, String point, List<String> dimension, List<String> metrics);

    void monitor(int namespace, Map<String, Object> countMap);

    void monitor(int namespace, Map<String, Object> countMap, long sumLongValue, boolean b);

    void commitSuccess(String module, String point);

    void commitSuccess(String module, String point, String arg);

    void commitFail(String module, String point, String errorCode, String errorMsg);

    /**
     * Takes arg last, while MsgMonitor.commitFail takes it before the error code and reorders it
     * on the way here.
     */
    void commitFail(String module, String point, String errorCode, String errorMsg, String arg);
}
