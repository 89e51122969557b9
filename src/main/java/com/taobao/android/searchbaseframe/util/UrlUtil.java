package com.taobao.android.searchbaseframe.util;

/**
 * Single-parameter reads from a URL.
 */
public class UrlUtil {

    /** The value of the query parameter key in url, or null when absent. */
    public static String getParamValue(String url, String key) {
        return UrlParamUtils.parseQuery(url).get(key);
    }
}
