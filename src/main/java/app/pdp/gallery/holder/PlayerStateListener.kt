/*
 * A single callback that receives a new MediaPlayerState along with a function that accepts a
 * state.
 */
package app.pdp.gallery.holder

import com.taobao.global.videocenter.MediaPlayerState

interface PlayerStateListener {
    fun onPlayerStateChanged(
        state: MediaPlayerState,
        currentEmbeddedPlayer: (MediaPlayerState) -> Unit
    )
}
