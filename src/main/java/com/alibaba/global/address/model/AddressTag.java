/*
 * Enumerates the address labels for home, work, collection point and recommended; each constant
 * carries an identical string that value() returns.
 */
package com.alibaba.global.address.model;

public enum AddressTag {
    /**
     * 家、办公、收集点、推荐地址
     */
    HOME("HOME"),
    WORK("WORK"),
    COLLECTION_POINT("COLLECTION_POINT"),
    RECOMMEND("RECOMMEND");
    public final String tag;

    AddressTag(String tag) {
        this.tag = tag;
    }

    public String value() {
        return tag;
    }
}
