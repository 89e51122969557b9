/*
 * A string map of tracking parameters, seeded with the default address manager's cached entries.
 */
package com.alibaba.global.util;

import app.address.AddressManager;

import java.util.HashMap;
import java.util.Map;

public class TrackParams extends HashMap<String, String> {

    public TrackParams() {
        super();
        putAll(AddressManager.getDefaultInstance().getCache());
    }

    public TrackParams(Map<String, String> map) {
        super();
        putAll(map);
        // The cache is copied after the caller's map, so on a duplicate key the cached value wins.
        putAll(AddressManager.getDefaultInstance().getCache());
    }

}
