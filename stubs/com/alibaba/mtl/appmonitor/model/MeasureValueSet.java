// Stand-in for the maker's app-monitor SDK: measured values of one stat record.
package com.alibaba.mtl.appmonitor.model;

import java.util.HashMap;
import java.util.Map;

public class MeasureValueSet {
    public final Map<String, Double> values = new HashMap<>();

    public static MeasureValueSet create() {
        return new MeasureValueSet();
    }

    public static MeasureValueSet create(Map<String, Double> map) {
        MeasureValueSet set = new MeasureValueSet();
        if (map != null) {
            set.values.putAll(map);
        }
        return set;
    }

    public MeasureValueSet setValue(String name, double value) {
        values.put(name, value);
        return this;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
