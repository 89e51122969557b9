// Stand-in for the maker's app-monitor SDK: one measure of a stat point, with its default value
// and the range its values are kept to.
package com.alibaba.mtl.appmonitor.model;

public class Measure {
    public final String name;
    public final double defaultValue;
    public final double min;
    public final double max;

    public Measure(String name, double defaultValue, double min, double max) {
        this.name = name;
        this.defaultValue = defaultValue;
        this.min = min;
        this.max = max;
    }

    @Override
    public String toString() {
        return name + "(" + defaultValue + ", " + min + ".." + max + ")";
    }
}
