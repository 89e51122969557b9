/*
 * Sends one custom analytics event whose properties are the given map's values turned into
 * strings.
 */
package com.taobao.android.searchbaseframe.track;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Map;

/** Sends a custom tracking event with the given parameters. */
public class TrackUtils {

    public static void track(String event, Map<String, ?> params) {
        Map<String, String> props = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // String.valueOf turns a null value into the text "null" rather than dropping the
                // entry.
                props.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(event);
        builder.setProperties(props);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
