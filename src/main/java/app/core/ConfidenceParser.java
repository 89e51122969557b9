package app.core;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the confidence thresholds of a detection net's config: "label:threshold" pairs split by
 * commas (e.g. "shoe:0.8,bag:0.75"). A pair whose threshold is missing or not a number gets the
 * default.
 */
public class ConfidenceParser {

    public static Map<String, Float> parse(String conf, float defaultThreshold) {
        Map<String, Float> thresholds = new HashMap<>();
        if (TextUtils.isEmpty(conf)) {
            return thresholds;
        }
        for (String pair : conf.split(",")) {
            String[] parts = pair.split(":", 2);
            String label = parts[0].trim();
            if (label.isEmpty()) {
                continue;
            }
            float threshold = defaultThreshold;
            if (parts.length == 2) {
                try {
                    threshold = Float.parseFloat(parts[1].trim());
                } catch (NumberFormatException e) {
                    threshold = defaultThreshold;
                }
            }
            thresholds.put(label, threshold);
        }
        return thresholds;
    }
}
