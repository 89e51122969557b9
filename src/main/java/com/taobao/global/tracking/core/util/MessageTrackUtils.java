package com.taobao.global.tracking.core.util;

import org.json.JSONException;
import org.json.JSONObject;

import analytics.bridge.AnalyticsBridge;

/**
 * Builds and sends the click hits of the main screen's tabs. The parameters travel as one JSON
 * string (the tracking SDK's utparam).
 */
public class MessageTrackUtils {

    /**
     * The page, the event id and, when given, the flag marking the hit as a page view.
     */
    public static String buildParams(String pageName, String eventId, String... flags) {
        JSONObject params = new JSONObject();
        try {
            params.put("pageName", pageName);
            params.put("eventId", eventId);
            if (flags.length > 0) {
                params.put("isPageView", flags[0]);
            }
        } catch (JSONException e) {
            // Keys are non-null strings; put does not fail for them.
        }
        return params.toString();
    }

    public static void track(String pageName, String params) {
        AnalyticsBridge.sendEventWithArg(pageName, "TabClick", params);
    }
}
