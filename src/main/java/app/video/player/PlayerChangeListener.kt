/*
 * Told when a VideoController adopts a new MediaPlayCenter.
 */
package app.video.player

import com.taobao.mediaplay.MediaPlayCenter

interface PlayerChangeListener {
    fun onPlayerChanged(newPlayer: MediaPlayCenter, controller: VideoController)
}
