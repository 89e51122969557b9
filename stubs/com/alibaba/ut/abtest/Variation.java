// Stand-in for the maker's A/B-test SDK: one variation value.
package com.alibaba.ut.abtest;

public class Variation {
    private final String value;

    public Variation(String value) {
        this.value = value;
    }

    public String getValueAsString(String defaultValue) {
        return value != null ? value : defaultValue;
    }
}
