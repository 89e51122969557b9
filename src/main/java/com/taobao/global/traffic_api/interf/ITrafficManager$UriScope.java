/*
 * Marks a link as outside or inside; toString returns the constant's uppercase text.
 */
package com.taobao.global.traffic_api.interf;

/**
 * 外链范围
 *
 */
public enum ITrafficManager$UriScope {
    OUTSIDE("OUTSIDE"),
    INSIDE("INSIDE");
    public final String mText;

    ITrafficManager$UriScope(String text) {
        mText = text;
    }

    @Override
    public String toString() {
        return mText;
    }
}
