/*
 * Adapts the message kit's MonitorProvider calls onto AnalyticsFacade. Counters go to
 * ClientCacheStats, dimensioned statistics go to StatTracker, and success or failure outcomes go
 * to TrackerBackend. Statistics follow a register-then-commit pattern: register declares the
 * dimension and measure names for a module and point, and commitStat later sends values as
 * name-to-value maps. No state is kept between calls.
 */
package com.alibaba.global.message.msgcompat.provider;

import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.taobao.message.kit.provider.MonitorProvider;

import app.core.monitor.analytics.AnalyticsFacade;

import java.util.List;
import java.util.Map;

public class DefaulMonitorProvider implements MonitorProvider {
    @Override
    public void commitCount(String module, String point, double count) {
        AnalyticsFacade.ClientCacheStats.commit(module, point, count);
    }

    @Override
    public void commitCount(String module, String point, String arg, double count) {
        AnalyticsFacade.ClientCacheStats.commit(module, point, arg, count);
    }

    @Override
    public void commitStat(String module, String point, Map<String, String> dimensionMap, Map<String, Double> metricsMap) {
        // Both maps are converted into the monitor library's value-set types, so their keys become
        // the dimension and measure names of this commit.
        AnalyticsFacade.StatTracker.commit(module, point, DimensionValueSet.fromStringMap(dimensionMap), MeasureValueSet.create(metricsMap));
    }

    @Override
    public void register(String module, String point, List<String> dimension, List<String> metrics) {
        // Measures are passed before dimensions to AnalyticsFacade.register, the reverse of this
        // method's parameter order.
        AnalyticsFacade.register(module, point, MeasureSet.create(metrics), DimensionSet.create(dimension));
    }

    @Override
    public void monitor(int namespace, Map<String, Object> conutMap) {

    }

    @Override
    public void monitor(int namespace, Map<String, Object> conutMap, long sumLongValue, boolean b) {

    }

    @Override
    public void commitSuccess(String module, String point) {
        AnalyticsFacade.TrackerBackend.commitSuccess(module, point);
    }

    @Override
    public void commitSuccess(String module, String point, String arg) {
        AnalyticsFacade.TrackerBackend.commitSuccess(module, point, arg);

    }

    @Override
    public void commitFail(String module, String point, String errorCode, String errorMsg) {
        AnalyticsFacade.TrackerBackend.commitFail(module, point, errorCode, errorMsg);
    }

    @Override
    public void commitFail(String module, String point, String errorCode, String errorMsg, String arg) {
        AnalyticsFacade.TrackerBackend.commitFail(module, point, errorCode, errorMsg, arg);
    }
}
