// Stand-in for the media SDK's play context (one player's settings and state, shared by its
// views); the app's media event adapter only takes it.
package com.taobao.mediaplay;

public class MediaContext {
}
