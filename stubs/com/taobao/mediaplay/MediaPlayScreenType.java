// Stand-in for the media SDK's screen mode (com.taobao.mediaplay.MediaPlayScreenType), passed to
// the player's lifecycle listener when the screen mode changes.
package com.taobao.mediaplay;

public enum MediaPlayScreenType {
    NORMAL, PORTRAIT_FULL_SCREEN, LANDSCAPE_FULL_SCREEN
}
