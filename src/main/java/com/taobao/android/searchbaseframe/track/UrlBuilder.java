/*
 * Shared singleton that turns a cell's TrackParams2 into analytics hits and into URL query
 * parameters. Every send method funnels into sendEvent, which flattens params.getUtParams() into
 * string properties via fillMap. The send methods differ only in the event name (caller-chosen,
 * "click" or "expose") and in whether a page is set. build() appends only the spm, scm and pvid
 * fields to a link.
 */
package com.taobao.android.searchbaseframe.track;

import android.net.Uri;
import android.text.TextUtils;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a cell's tracking fields (clicks, exposures, list commits) to the tracker and adds them to
 * the URL the cell opens.
 */
public class UrlBuilder {

    private static final UrlBuilder INSTANCE = new UrlBuilder();

    public static UrlBuilder getInstance() {
        return INSTANCE;
    }

    /** Adds spm, scm and pvid as query parameters of the url; a parameter the url has is kept. */
    public String build(String url, TrackParams2 params) {
        // An empty url or missing params returns the url unchanged.
        if (TextUtils.isEmpty(url) || params == null) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        // Presence is checked against the original uri, so a key already in the url is never added
        // twice; for example, "a?spm=x" with spm y stays "a?spm=x".
        appendIfAbsent(uri, builder, "spm", params.getSpm());
        appendIfAbsent(uri, builder, "scm", params.getScm());
        appendIfAbsent(uri, builder, "pvid", params.getPvid());
        return builder.build().toString();
    }

    private static void appendIfAbsent(Uri uri, Uri.Builder builder, String key, String value) {
        if (!TextUtils.isEmpty(value) && uri.getQueryParameter(key) == null) {
            builder.appendQueryParameter(key, value);
        }
    }

    /** Copies the fields of params into map as strings. */
    public void fillMap(Map<String, String> map, TrackParams2 params) {
        if (map == null || params == null) {
            return;
        }
        // getUtParams layers utLogMap, then params, then spm, scm and pvid, so those three fields
        // win over same-named entries; null values are left out of the map.
        for (Map.Entry<String, Object> entry : params.getUtParams().entrySet()) {
            if (entry.getValue() != null) {
                map.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    public void commit(String event, TrackParams2 params) {
        sendEvent(null, event, params);
    }

    public void track(String event, TrackParams2 params) {
        sendEvent(null, event, params);
    }

    public void send(TrackParams2 params) {
        sendEvent(null, "click", params);
    }

    public void sendForPage(String page, TrackParams2 params) {
        sendEvent(page, "click", params);
    }

    public void expose(TrackParams2 params) {
        sendEvent(null, "expose", params);
    }

    public void exposeForPage(String page, TrackParams2 params) {
        sendEvent(page, "expose", params);
    }

    private void sendEvent(String page, String event, TrackParams2 params) {
        Map<String, String> props = new HashMap<>();
        // fillMap with null params adds nothing, so the hit then goes out with no properties.
        fillMap(props, params);
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(event);
        if (page != null) {
            builder.setEventPage(page);
        }
        builder.setProperties(props);
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
