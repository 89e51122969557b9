// Stand-in for the popup-layer SDK's Domain (the scope a popup config belongs to); only
// toString(domain), which the app's popup prefs use to keep each domain's keys apart.
package com.alibaba.poplayer;

public class Domain {

    public static String toString(int domain) {
        return "domain" + domain;
    }
}
