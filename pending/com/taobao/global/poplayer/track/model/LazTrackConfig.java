/*
 * Groups the four per-channel tracking settings into one serializable holder; any of them may be
 * null.
 */
package com.taobao.global.poplayer.track.model;

import java.io.Serializable;

public class LazTrackConfig implements Serializable {
    public LazTrackAppMonitorConfig AppMonitor;
    public LazTrackDmInsightConfig DMInsight;
    public LazTrackTLogConfig TLog;
    public LazTrackUTConfig UserTrack;
}
