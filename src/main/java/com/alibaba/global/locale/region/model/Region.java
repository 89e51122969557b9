package com.alibaba.global.locale.region.model;

/**
 * A region the app serves, with its country code.
 */
public enum Region {
    TW("TW");

    private final String code;

    Region(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
