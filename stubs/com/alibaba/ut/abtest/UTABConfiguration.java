// Stand-in for the maker's A/B-test SDK: its init settings.
package com.alibaba.ut.abtest;

/**
 * build() returns one shared instance, so later setter calls change it.
 */
public class UTABConfiguration {
    public boolean debug;
    public UTABEnvironment environment = UTABEnvironment.Product;
    public UTABMethod method = UTABMethod.Pull;

    public static class Builder {
        private final UTABConfiguration config = new UTABConfiguration();

        public Builder setDebug(boolean debug) { config.debug = debug; return this; }

        public Builder setEnvironment(UTABEnvironment environment) { config.environment = environment; return this; }

        public Builder setMethod(UTABMethod method) { config.method = method; return this; }

        public UTABConfiguration build() { return config; }
    }
}
