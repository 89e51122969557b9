/*
 * Host hook for tracking clicks and custom events on a page, with event type, args and a parameter
 * map.
 */
package com.taobao.message.kit.provider;

import java.util.Map;

/**
 * Page and click tracking.
 */
public interface UTTrackProvider {
    void commitClickEvent(String page, String arg, Map<String, String> param);

    void commitCustomUTEvent(String page, int eventType, String arg1, String arg2, String arg3, Map<String, String> args);
}
