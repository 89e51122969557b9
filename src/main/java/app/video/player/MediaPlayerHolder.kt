/*
 * Owns one MediaPlayCenter. create builds it on the platform context and sets it up for video with
 * no control view. release frees it only once create has run.
 */
package app.video.player

import app.platform.PlatformInfo
import com.taobao.mediaplay.MediaPlayCenter
import com.taobao.mediaplay.MediaType
import com.taobao.mediaplay.player.MediaAspectRatio

class MediaPlayerHolder {
    var playCenter: MediaPlayCenter? = null
    var initialized: Boolean = false
    fun create() {
        playCenter = MediaPlayCenter(PlatformInfo.context)
        playCenter?.apply {
            setNeedPlayControlView(false)
            hideController()
            setMediaType(MediaType.VIDEO)
            setMediaAspectRatio(MediaAspectRatio.DW_FIT_CENTER)
            setScenarioType(2)
            setPlayerType(3)
            setBusinessId("TBLive")
            setMediaSource("CDNVideo")
        }
        // Set only after configuration, so calling release on a holder that was never created does
        // nothing.
        initialized = true
    }

    fun release() {
        if (initialized) {
            // release runs before destroy on the same instance.
            playCenter?.release()
            playCenter?.destroy()
        }
    }
}
