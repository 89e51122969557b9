// Stand-in for the maker's A/B-test SDK: the variations of an activated experiment.
package com.alibaba.ut.abtest;

import java.util.Map;

public class VariationSet {
    private final Map<String, Variation> variations;

    public VariationSet(Map<String, Variation> variations) {
        this.variations = variations;
    }

    public int size() {
        return variations.size();
    }

    public Variation getVariation(String name) {
        return variations.get(name);
    }
}
