// Stand-in for the maker's A/B-test SDK. No experiments are fetched, so no component/module is in
// an experiment: activate answers null and callers take their default branch.
package com.alibaba.ut.abtest;

import android.content.Context;

public class UTABTest {
    private static UTABConfiguration configuration;

    public static UTABConfiguration.Builder newConfigurationBuilder() {
        return new UTABConfiguration.Builder();
    }

    public static void initialize(Context context, UTABConfiguration config) {
        configuration = config;
    }

    public static VariationSet activate(String component, String module) {
        return null;
    }
}
