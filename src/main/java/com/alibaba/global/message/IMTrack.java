/*
 * Keyed timing logs. get returns one tracker per key, created on first use, and each log call
 * prints a rising step number with the milliseconds since creation or since the previous log.
 */
package com.alibaba.global.message;

import android.os.SystemClock;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class IMTrack {
    public String mTag;
    public long mTs;
    public int mStep;

    public static Map<String, IMTrack> sTrackMap = new HashMap<>();

    public static IMTrack get(String key) {
        IMTrack track = sTrackMap.get(key);
        if (track == null) {
            track = new IMTrack(key);
            sTrackMap.put(key, track);
        }
        return track;
    }

    public IMTrack(String tag) {
        this.mTag = tag;
        mTs = SystemClock.elapsedRealtime();
    }

    public void log(String message) {
        long ts = SystemClock.elapsedRealtime() - mTs;
        mStep++;
        // For example, a tracker created at 1000 ms and logged at 1250 ms prints "step1: msg, ts:
        // 250", and the baseline then moves to the current time.
        Log.i(mTag, String.format("step%d: %s, ts: %d", mStep, message, ts));
        mTs = SystemClock.elapsedRealtime();
    }
}
