// Stand-in for the media SDK's video scaling mode (com.taobao.mediaplay.player.MediaAspectRatio).
package com.taobao.mediaplay.player;

public enum MediaAspectRatio {
    DW_FIT_CENTER, DW_CENTER_CROP, DW_FIT_X_Y
}
