// Stand-in for the maker's app-monitor SDK: the measure names of a stat point.
package com.alibaba.mtl.appmonitor.model;

import java.util.ArrayList;
import java.util.List;

public class MeasureSet {
    public final List<String> names = new ArrayList<>();
    public final List<Measure> measures = new ArrayList<>();

    public static MeasureSet create() {
        return new MeasureSet();
    }

    public static MeasureSet create(List<String> names) {
        MeasureSet set = new MeasureSet();
        if (names != null) {
            set.names.addAll(names);
        }
        return set;
    }

    public MeasureSet addMeasure(String name) {
        names.add(name);
        return this;
    }

    public MeasureSet addMeasure(Measure measure) {
        measures.add(measure);
        return this;
    }

    @Override
    public String toString() {
        return measures.isEmpty() ? names.toString() : names + " " + measures;
    }
}
