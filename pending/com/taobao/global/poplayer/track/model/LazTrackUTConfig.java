/*
 * Decides for each category whether tracking is sampled in, based on that category's configured
 * percentage. generateHitMap rebuilds hitResultMap from percentMap. getCategoryHit then reads
 * those stored results, so it returns false until generateHitMap has run.
 */
package com.taobao.global.poplayer.track.model;

import android.text.TextUtils;

import b.a.j.i.b_2;
import b.o.k.t.e.c;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LazTrackUTConfig implements Serializable {
    public boolean enable = false;
    public Map<String, Integer> percentMap;
    public Map<String, Boolean> hitResultMap = new HashMap<>();

    /**
     * Keeps the existing map instance and clears old results first, so an empty or null percentMap
     * leaves every category unhit.
     */
    public Map<String, Boolean> generateHitMap() {
        if (percentMap == null || percentMap.isEmpty()) {
            if (hitResultMap == null) {
                hitResultMap = new HashMap<>();
            } else {
                hitResultMap.clear();
            }
            return hitResultMap;
        }
        if (hitResultMap == null) {
            hitResultMap = new HashMap<>();
        } else {
            hitResultMap.clear();
        }

        try {
            // One hash is shared by every category, so a category with a higher percentage always
            // hits whenever a lower one does.
            long hash = Math.abs(hash(c.a_2.a.b_4 + System.currentTimeMillis()));
            for (String t: percentMap.keySet()) {
                int percent = percentMap.get(t);
                // Percentages are clamped to 0..100, and zero never hits.
                if (percent < 0) {
                    percent = 0;
                }
                if (percent > 100) {
                    percent = 100;
                }
                if (percent == 0) {
                    hitResultMap.put(t, false);
                } else {
                    // The remainder lies in 0..99. With percent 30, remainders 0 to 29 hit, which
                    // is about 30 percent of hashes.
                    hitResultMap.put(t, ((hash % 100) <= (percent-1)));
                }
            }
        } catch (Throwable throwable) {
            b_2.a(false, "TrackUTConfig.generateHitMap.error", throwable);
        }
        return hitResultMap;
    }


       public boolean getCategoryHit(String category) {
        if (TextUtils.isEmpty(category) || hitResultMap == null || !hitResultMap.containsKey(category)) {
            return false;
        }
        return hitResultMap.get(category);
    }


    private long hash(String string) {
        if (TextUtils.isEmpty(string)) {
            return 0;
        }
        long h = 0;
        int len = string.length();
        char[] val = string.toCharArray();
        for (int i = 0; i < len; i++) {
            h = (31 * h + val[i]);
        }
        // The loop is the usual string-hash recurrence in a long, and it wraps on overflow;
        // clearing the sign bit keeps the result non-negative.
        return h & Long.MAX_VALUE;
    }
}
