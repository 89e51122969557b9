package com.alibaba.global.message.track;

import android.text.TextUtils;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Page and click tracking of the message pages, through the tracker.
 */
public class MsgTrackUtil {

    public static String assembleSpm(String a, String b, String c, String d) {
        return a + "." + b + "." + c + "." + d;
    }

    public static void commitClickEvent(String page, String event, Map<String, String> params) {
        UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(page, 2101, event, null, null, params);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    /**
     * A click with its spm added to the parameters (when given).
     */
    public static void sendOnClickEvent(String page, String event, Map<String, String> params, String spm) {
        Map<String, String> args = params == null ? new HashMap<String, String>() : new HashMap<>(params);
        if (!TextUtils.isEmpty(spm)) {
            args.put("spm", spm);
        }
        commitClickEvent(page, event, args);
    }

    public static void pageAppear(Object page, String pageName) {
        UTAnalytics.getInstance().getDefaultTracker().pageAppear(page, pageName);
    }

    public static void pageDisappear(Object page, String pageName, Map<String, String> properties) {
        if (properties != null) {
            UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, properties);
        }
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(page);
    }

    /**
     * The next page opened learns it came from this page (spm-url).
     */
    public static void updateNextPageProperties(String spmAB, Object page, Map<String, String> properties) {
        Map<String, String> next = properties == null ? new HashMap<String, String>() : new HashMap<>(properties);
        next.put("spm-url", spmAB);
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(next);
    }
}
