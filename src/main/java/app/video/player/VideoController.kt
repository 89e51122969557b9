/*
 * Wraps at most one MediaPlayCenter and drives it. Mute, URL changes, state restore, play and
 * pause all go through the current player and do nothing while it is null. Setting null detaches
 * the player's view, releases it and clears it. A different non-null player is refused while one
 * is held, and a newly adopted player is reported to listener.
 */
package app.video.player

import android.view.ViewManager
import app.log.Logger
import com.taobao.global.videocenter.MediaPlayerState
import com.taobao.mediaplay.MediaPlayCenter

class VideoController {
    var listener: PlayerChangeListener? = null
    var muted = false
        set(value) {
            // Both mute and setMute receive the flag. The flag is stored even with no player, but
            // it is applied only at this assignment.
            player?.mute(value)
            player?.setMute(value)
            field = value
        }


    var mediaUrl: String? = null
        set(value) {
            // The current player is released and set up again for the new URL. With no player,
            // only the stored URL changes.
            player?.release()
            player?.setBusinessId("TBLive")
            player?.setMediaUrl(value)
            player?.setup()
            field = value
        }

    fun play() {
        player?.start()
    }

    fun pause() {
        player?.pause()
    }

    /**
     * Null when no player is set.
     */
    fun getCurrentPosition(): Int? = player?.currentPosition


    /**
     * Repeats the mediaUrl setter's steps but leaves mediaUrl unchanged, and seeks only when the
     * saved position is non-null.
     */
    fun restoreState(saveState: MediaPlayerState) {
        player?.release()
        player?.setBusinessId("TBLive")
        player?.setMediaUrl(saveState.videoUrl)
        player?.setup()

        saveState.currentPosition?.let {
            player?.seekTo(it)
        }
    }

    var player: MediaPlayCenter? = null
        set(value) {
            // Releases and detaches the current player and clears field, so the check below then
            // sees nothing to change.
            if (value == null) {
                // 清空播放器
                field?.apply {
                    setMediaLifecycleListener(null)
                    view?.apply {
                        (parent as? ViewManager)?.removeView(this)
                    }
                    release()
                }
                field = null
            }
            // 不能重复设置
            if (field != value) {
                // Swapping one non-null player for another is refused and only logged, so callers
                // must set null first.
                if (field != null && value != null) {
                    Logger.log("VIDEOCENTER", "VideoController", "MediaPlayer has been set before,cur=$field,new=$value")
                    return
                }
                field?.apply {
                    setMediaLifecycleListener(null)
                    view?.apply {
                        (parent as? ViewManager)?.removeView(this)
                    }
                    release()
                }
                Logger.log("VIDEOCENTER", "VideoController", "set mediaPlayer,new=$value,ori=$field")

                // 清理原播放器的所有状态
                field?.apply {
                    setMediaLifecycleListener(null)
                    view?.apply {
                        (parent as? ViewManager)?.removeView(this)
                    }
                    setRootViewClickListener(null)
                }

                // The incoming view is detached from any parent. The listener is called before
                // field is updated, so inside the callback player still reads the previous value.
                value?.apply {
                    view?.apply {
                        (parent as? ViewManager)?.removeView(this)
                    }
                    setRootViewClickListener(null)
                    notifyListener(this, this@VideoController)
                }

                field = value
            }
        }

    private fun notifyListener(newPlayer: MediaPlayCenter, controller: VideoController) {
        listener?.onPlayerChanged(newPlayer, controller)
    }
}
