// Stand-in for the maker's user-tracking SDK: builders of tracking hits (plain string maps).
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

/**
 * Builders fill one protected map; build() returns a copy, so later setProperty calls leave maps
 * already built unchanged.
 */
public class UTHitBuilders {

    public static class UTHitBuilder {
        protected final Map<String, String> hit = new HashMap<>();

        public UTHitBuilder setProperty(String key, String value) {
            hit.put(key, value);
            return this;
        }

        public UTHitBuilder setProperties(Map<String, String> properties) {
            if (properties != null) {
                hit.putAll(properties);
            }
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }

    public static class UTControlHitBuilder extends UTHitBuilder {
        public UTControlHitBuilder(String controlName) {
            hit.put("control", controlName);
        }

        public UTControlHitBuilder(String pageName, String controlName) {
            hit.put("page", pageName);
            hit.put("control", controlName);
        }
    }

    public static class UTCustomHitBuilder extends UTHitBuilder {
        public UTCustomHitBuilder(String eventLabel) {
            hit.put("event", eventLabel);
        }

        public UTCustomHitBuilder setEventPage(String pageName) {
            hit.put("page", pageName);
            return this;
        }
    }
}
