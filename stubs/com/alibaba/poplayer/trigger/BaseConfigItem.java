// Stand-in for the popup-layer SDK's config item (one popup as the remote config names it: its
// uuid and index id, layer type and params, tracking info, frequency limits). Only the members the
// app's popup code reads are here.
package com.alibaba.poplayer.trigger;

public class BaseConfigItem {
    public String uuid;
    public String indexID;
    /** Layer type: "webview", "weex", "image"... */
    public String type;
    /** The layer's params as a JSON string (its url is under "url" or "weexUrl"). */
    public String params;
    public String trackInfo;
    public String startTime;
    public boolean incremental;
    public FrequencyConfigInfo freq;

    public boolean isIncremental() {
        return incremental;
    }

    /** startTime as epoch milliseconds, 0 when unset or not a number. */
    public long getStartTimeStamp() {
        try {
            return startTime == null ? 0L : Long.parseLong(startTime.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static class FrequencyConfigInfo {
        public long freqSecs;
        public int freqMaxCount;
        public long freqFirstOffset;
        public boolean freqEnableSection;
        public long freqIntervalSecs;
    }
}
