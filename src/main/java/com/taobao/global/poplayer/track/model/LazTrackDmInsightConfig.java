package com.taobao.global.poplayer.track.model;

import java.io.Serializable;

/**
 * Serializable on/off switch for one tracking channel, disabled by default.
 */
public class LazTrackDmInsightConfig implements Serializable {
    public boolean enable = false;
}
