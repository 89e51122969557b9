/*
 * A plain mutable holder for a player state, position, title, items and an optional state
 * callback, with no behaviour of its own.
 */
package app.pdp.gallery

import com.taobao.global.videocenter.MediaPlayerState

class MediaPlaybackModel {
    var playerState: MediaPlayerState? = null
    var position: Int = 0
    var title: String? = null
    var items: ArrayList<Any>? = null
    var stateListener: ((MediaPlayerState) -> Unit)? = null
}
