// Stand-in for the popup-layer SDK's config item (one popup as the remote config names it: its
// uuid and index id, the page uri it is shown on, layer type and params, running time, tracking
// info, frequency limits, the config's JSON text, whether it is embedded in the page, the place and size
// of a floating layer in 750-wide design units). Only the members the app's popup code and the PopLayer stand-in read
// are here.
package com.alibaba.poplayer.trigger;

public class BaseConfigItem {
    public String uuid;
    public String indexID;
    /** The page the popup is shown on (the page uri PopLayer.c(activity) gives). */
    public String uri;
    /** Layer type: "webview", "weex", "image"... */
    public String type;
    /** The layer's params as a JSON string (its url is under "url" or "weexUrl"). */
    public String params;
    public String trackInfo;
    /** Running time: epoch milliseconds, unset or 0 for open. */
    public String startTime;
    public String endTime;
    public boolean incremental;
    public FrequencyConfigInfo freq;
    public String json;
    public boolean embed;
    public UIParams uiParamConfigs;

    public boolean isIncremental() {
        return incremental;
    }

    /** startTime as epoch milliseconds, 0 when unset or not a number. */
    public long getStartTimeStamp() {
        return millis(startTime);
    }

    /** endTime as epoch milliseconds, 0 when unset or not a number. */
    public long getEndTimeStamp() {
        return millis(endTime);
    }

    private static long millis(String time) {
        try {
            return time == null ? 0L : Long.parseLong(time.trim());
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

    public static class UIParams {
        public double uiWidth;
        public double uiHeight;
        /** center, top, bottom, left, right, left-top, left-bottom, right-top, right-bottom. */
        public String uiLayout = "";
        public double uiXOffset;
        public double uiYOffset;
    }
}
