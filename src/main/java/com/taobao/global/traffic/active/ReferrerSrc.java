/*
 * Labels the channel a referrer came from; toString yields the lowercase text given to each
 * constant.
 */
package com.taobao.global.traffic.active;

/**
 * 证明是从哪个渠道获取的referrer
 *
 */
public enum ReferrerSrc {
    AIDL("aidl"),
    BROADCAST("broadcast"),
    UNKNOWN("unknown");

    public final String mText;

    ReferrerSrc(String text) {
        mText = text;
    }

    @Override
    public String toString() {
        return mText;
    }
}
