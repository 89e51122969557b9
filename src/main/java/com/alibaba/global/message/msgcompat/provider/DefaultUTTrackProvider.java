/*
 * Sends click and custom events to the UT analytics default tracker, building one custom hit per
 * call and keeping no state between calls.
 */
package com.alibaba.global.message.msgcompat.provider;

import com.taobao.message.kit.provider.UTTrackProvider;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.Map;

public class DefaultUTTrackProvider implements UTTrackProvider {
    @Override
    public void commitClickEvent(String page, String arg, Map<String, String> param) {
        // Click events use the fixed event id 2101, with arg as arg1 and null for arg2 and arg3.
        UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(page, 2101, arg, null, null, param);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    @Override
    public void commitCustomUTEvent(String param, int eventType, String arg1, String arg2, String arg3, Map<String, String> args) {
        // Passes every field through unchanged, so the caller chooses the event id.
        UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(param, eventType, arg1, arg2, arg3, args);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
