package com.cyrarex.feimagesearch.config.bean;

/**
 * How photos are sized for upload on one kind of network; rule is its setting from remote config.
 */
public class ImageRule {

    public static final String NET_TYPE_WIFI = "wifi";
    public static final String NET_TYPE_4G = "4g";
    public static final String NET_TYPE_3G = "3g";
    public static final String NET_TYPE_2G = "2g";
    public static final String NET_TYPE_OTHER = "other";

    public final String netType;
    public final String rule;

    public ImageRule(String netType) {
        this(netType, null);
    }

    public ImageRule(String netType, String rule) {
        this.netType = netType;
        this.rule = rule;
    }
}
