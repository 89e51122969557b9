/*
 * Hosts a video player view inside a layout and keeps an overlay controller view (viewPlaceHolder)
 * in step with playback. A VideoController owns the player; whenever it reports a new player, the
 * player's view is added behind the overlay and this class's media listener is attached to it.
 * Player callbacks set the integer `state`, and the setter forwards each change to the overlay and
 * shows or hides the video view. Playback state can be saved with getPlayState and later
 * re-applied with restorePlayState, which moves the player view back into this layout.
 */
package com.taobao.global.videocenter.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import androidx.constraintlayout.widget.ConstraintLayout
import app.log.Logger
import app.video.player.PlayerChangeListener
import app.video.player.VideoController
import app.video.controller.ControllerTextListener
import app.video.controller.PlayerStateNames
import app.video.controller.VideoControllerView
import app.video.media.listener.MediaPlayerListener
import app.video.media.view.RootViewClickListener
import app.detail.resources.attrs.AppBarStyleables
import com.taobao.global.videocenter.MediaPlayerState
import com.taobao.mediaplay.MediaPlayCenter
import com.taobao.mediaplay.MediaPlayScreenType
import tv.danmaku.ijk.media.player.IMediaPlayer

class VideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The listener is attached before the field is stored, so a new controller is wired up at the
     * moment it is assigned; assigning the same controller again does nothing.
     */
    private var videoController: VideoController? = null
        set(value) {
            if (field != value) {
                value?.listener = videoControllerListener
                field = value
            }
        }

    /**
     * The URL is pushed to the controller on every assignment, even when it has not changed.
     */
    var videoUrl: String? = null
        set(videoUrl) {
            videoController?.mediaUrl = videoUrl
            field = videoUrl
        }
    /**
     * In onVideoShown, 0 means fullscreen-or-play and 1 means play/pause toggle; the value is also
     * passed to the overlay with state and progress changes.
     */
    var mode: Int = 0

    /**
     * The codes used here are -1 (initial), 0 (stopped or not playing), 1 (playing), 2 (paused), 3
     * (error), 4 (completed) and 5 (prepared).
     */
    var state: Int = -1
        private set(state) {
            if (field != state) {
                Logger.i("VIDEOCENTER", "VideoView", "setState, from " + PlayerStateNames.stateName(field) + " to " + PlayerStateNames.stateName(state))
                // The overlay is notified before the field is written, so during this call `state`
                // still returns the old value while the argument holds the new one.
                viewPlaceHolder.onVideoStateChange(state, this, mode)
                when (state) {
                    // completed
                    4 -> videoContainer?.visibility = View.GONE
                    // playing or prepared
                    1, 5 -> videoContainer?.visibility = View.VISIBLE
                }
                field = state
            }
        }

    var muteVideo = false
        set(value)  {
            videoController?.let { it.muted = value }
            viewPlaceHolder.onVideoMute(value)
            field = value
        }

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A one-shot flag that makes the title tracking event in onMediaProgressChanged fire only
     * once.
     */
    private var progressReported = false

    private var videoContainer: ViewGroup? = null

    /**
     * Runs when the controller switches players and rebuilds everything that depends on the
     * player: state, mute display, view placement, click handling and media callbacks.
     */
    private val videoControllerListener = object : PlayerChangeListener {
        override fun onPlayerChanged(
            player: MediaPlayCenter,
            controller: VideoController
        ) {
            state = if (player.isPlaying) 1 else 0
            viewPlaceHolder.onVideoMute(controller.muted)
            // Index 0 puts the player view first in drawing order, so the overlay children added
            // at inflate time draw on top of it.
            addView(player.view, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            videoContainer = player.view as? ViewGroup
            videoContainer?.setOnClickListener { notifyVideoClick() }
            player.setRootViewClickListener(object : RootViewClickListener {
                override fun onRootViewClick(): Boolean {
                    return notifyVideoClick()
                }
            })

            player.setMediaLifecycleListener(mediaListener)

            // Copies this view's current visibility onto the overlay's root, so a hidden VideoView
            // keeps its overlay hidden as well.
            viewPlaceHolder.mBinding.root.visibility =  visibility
        }
    }

    var setOnFullScreenClickEvent:(()->Unit)? = null

    var videoCoverImage: String? = null
        set(value) {
            if (field != value) {
                viewPlaceHolder.setVideoImage(value)
                field = value
            }
        }

    companion object {
        /**
         * This is the threshold that onMediaProgressChanged compares playback position against.
         */
        private const val TITLE_SHOW_TIME = 3000
    }

    /**
     * Every branch of init assigns this before inflateViewPlaceHolder uses it.
     */
    lateinit var viewPlaceHolder: VideoControllerView

    var mediaPlayer: MediaPlayCenter?
        get() = videoController?.player
        set(value) {
            videoController?.player = value
        }

    /**
     * Height divided by width: for example, 1080 and 1920 give 0.5625. It returns 0 when there is
     * no player or either dimension is 0.
     */
    val videoAspectRatio: Float
        get() {
            val videoHeight = videoController?.player?.videoHeight ?: 0
            if (videoHeight != 0) {
                val videoWidth = videoController?.player?.videoWidth ?: 0
                if (videoWidth != 0) {
                    return videoController?.player?.videoHeight!!.toFloat() / (videoController?.player?.videoWidth!! * 1.0f)
                }
            }
            return 0.0f
        }

    init {
        // Index 0 of the styleable may name an overlay class, which is created by reflection. An
        // empty name, an instance of the wrong type or any exception falls back to the default
        // VideoControllerView, and the typed array is recycled on each path.
        val ta = context.obtainStyledAttributes(attrs, AppBarStyleables.VideoView, 0, 0)
        try {
            val className = ta.getString(0)
            if (className.isNullOrEmpty()) {
                viewPlaceHolder = VideoControllerView()
                ta.recycle()
            } else {
                val cls = context.javaClass.classLoader!!.loadClass(ta.getString(0))
                val viewHolder = cls.newInstance()
                viewPlaceHolder = viewHolder as? VideoControllerView ?: VideoControllerView()
                ta.recycle()
            }
        } catch (e: Exception) {
            viewPlaceHolder = VideoControllerView()
            ta.recycle()
        }

        // The overlay must be inflated first; creating the controller afterwards makes its setter
        // attach videoControllerListener.
        inflateViewPlaceHolder()
        videoController = ensureVideoController()
    }

    fun bindViewPlaceHolderEvents() {
        viewPlaceHolder.bindEvent(this)
    }

    /**
     * Creates the controller lazily. Assigning it through the property setter is what attaches the
     * player-change listener.
     */
    fun ensureVideoController(): VideoController {
        if (videoController == null) {
            videoController = VideoController()
        }
        return videoController!!
    }

    fun inflateViewPlaceHolder() {
        viewPlaceHolder.inflateView(context, this)
        bindViewPlaceHolderEvents()
    }

    /**
     * Attached to each new player in onPlayerChanged. It maps player callbacks onto the state
     * codes and passes progress to the overlay.
     */
    private val mediaListener: MediaPlayerListener = object : MediaPlayerListener {
        override fun onMediaInfo(mp: IMediaPlayer?, what: Long,  extra: Long, ext: Long, extra_obj: Any?) {
            Logger.d("VIDEOCENTER", "VideoView", "onMediaInfo,what=$what,extra = $extra,ext=$ext,obj=$extra_obj")
            viewPlaceHolder.makeFullScreenSeekBarPosition(this@VideoView, mp)
        }

        override fun onMediaComplete() {
            Logger.d("VIDEOCENTER", "PDPVideoController", "onMediaComplete")
            state =  4
            videoUserTrackEvent?.setSubtitle(videoUrl)
        }

        override fun onMediaPause(auto: Boolean) {
            Logger.d("VIDEOCENTER", "PDPVideoController", "onMediaPause,auto=$auto")

            state = 2
        }

        override fun onMediaStart() {
            Logger.d("VIDEOCENTER", "PDPVideoController", "onMediaStart")
            state = 1
        }

        override fun onMediaPlay() {
            Logger.d("VIDEOCENTER", "PDPVideoController", "onMediaPlay")
            state = 1
        }

        override fun onMediaScreenChanged(type: MediaPlayScreenType?) {
            Logger.d("VIDEOCENTER", "PDPVideoController", "onMediaScreenChanged,MediaPlayScreenType = $type")
        }

        override fun onMediaError(mp: IMediaPlayer?, what: Int, extra: Int) {
            Logger.d("VIDEOCENTER", "PDPVideoController",
                "onMediaError,mp=" + mp?.currentPosition + ",what = " + what + ",extra=" + extra
            )
            state = 3
        }

        override fun onMediaPrepared(mp: IMediaPlayer?) {
            Logger.d("VIDEOCENTER", "PDPVideoController", "onMediaPrepared,mp=$mp")
            state = 5
        }

        override fun onMediaProgressChanged(position: Int, duration: Int, playable: Int) {

            // For example, the first progress report at 3200 calls setTitle; later reports skip it
            // because the flag stays set.
            if (position > TITLE_SHOW_TIME && !progressReported) {
                videoUserTrackEvent?.setTitle(videoUrl)
                progressReported = true
            }
            // Progress is forwarded to the overlay on every callback, whether or not the title
            // event fired.
            viewPlaceHolder.onProgressChange(position, duration, playable, mode)
        }

        override fun onMediaSeekTo(position: Int) {
            Logger.d("VIDEOCENTER", "PDPVideoController", "onMediaSeekTo,position = $position")
        }
    }

    /**
     * Only state 1 pauses. Every other state, including -1, 2, 4 and 5, calls play.
     */
    fun togglePlayback() {
        if (1 == state) {
            videoController?.pause()
        } else {
            videoController?.play()
        }
    }

    /**
     * While playing, a tap requests fullscreen through the callback, which does nothing if the
     * callback is null. In any other state it starts playback.
     */
    fun triggerFullScreenOrPlay() {
        if (state == 1) {
            setOnFullScreenClickEvent?.invoke()
        } else {
            videoController?.play()
        }
    }

    var videoUserTrackEvent: ControllerTextListener? = null
    /**
     * The time tracking event is recorded first. Modes other than 0 and 1 only record it and leave
     * playback unchanged.
     */
    fun onVideoShown() {
        videoUserTrackEvent?.setTime(videoUrl)

        when (mode) {
            0 -> triggerFullScreenOrPlay()//播放or全屏
            1 -> togglePlayback() // 点击播放
        }
    }

    fun pauseVideo() {
        videoController?.pause()
    }

    /**
     * Releases the player, detaches its view from whatever parent holds it and clears both click
     * hooks. The overlay is told about the release even when there is no player.
     */
    fun releaseVideo() {
        val player = videoController?.player
        if (player != null) {
            val video = player.view
            if (video != null) {
                Logger.d("VIDEOCENTER", "PDPVideoControllerViewPage",
                    "releaseVideo,this=" + this + ",video=" + video + ", videoView = " + video.parent
                )
                videoController?.player?.release()
                val parent = video.parent
                if (parent is ViewGroup) {
                    parent.removeView(video)
                }
                videoContainer?.setOnClickListener(null)
                mediaPlayer?.setRootViewClickListener(null)
            }
        }
        viewPlaceHolder.onVideoRelease()
    }

    /**
     * Moves the current player view back into this layout and rewires click handling. The view is
     * removed from its old parent first, because Android does not allow a view with a parent to be
     * added again.
     */
    fun resetPlayViewContainer() {
        val player = videoController?.player
        if (player != null) {
            val video = player.view
            val videoParent = video.parent
            if (videoParent is ViewGroup) {
                videoParent.removeView(player.view)
            }
            videoContainer?.setOnClickListener(null)
            mediaPlayer?.setRootViewClickListener(null)
            addView(player.view, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            videoContainer?.setOnClickListener { notifyVideoClick() }
            mediaPlayer?.setRootViewClickListener(object : RootViewClickListener {
                override fun onRootViewClick(): Boolean {
                    return notifyVideoClick()
                }
            })
            Logger.d(
                "VIDEOCENTER",
                "PDPVideoControllerViewPage",
                "resetPlayViewContainer,this=" + this + ",video=" + player.view + ", videoView = " + player.view?.parent
            )
            requestLayout()
        }
    }


    /**
     * Re-applies a saved snapshot. The controller restores its own state first, then the URL is
     * pushed back to it, and then the saved state code is applied.
     */
    fun restorePlayState(saveState: MediaPlayerState) {
        videoController?.restoreState(saveState)
        videoUrl = saveState.videoUrl
        state = saveState.state

        Logger.d("VIDEOCENTER", "PDPVideoControllerViewPage",
            "restorePlayState,step-1,remove-video,this=" + this + ",controller=" + videoController + ",video=" + videoController?.player + ", videoView = " + videoController?.player?.view
        )

        val video= videoController?.player?.view

        Logger.d("VIDEOCENTER", "PDPVideoControllerViewPage",
            "restorePlayState,step-2,remove-video,this=" + this + ",controller=" + videoController + ",video=" + videoController?.player + ", videoView = " + video
        )

        val videoParent = video?.parent
        // Any ViewManager parent is accepted here, whereas resetPlayViewContainer only handles
        // ViewGroup parents.
        if (videoParent is ViewManager) {
            videoParent.removeView(video)
        }

        addView(video, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The container reference is replaced with the re-hosted view so that later release and
        // reset calls target it.
        videoContainer = video as? ViewGroup
        Logger.d("VIDEOCENTER", "PDPVideoControllerViewPage",
            "restorePlayState,step-3,this=" + this + ",video=" + video + ", videoView = " + videoContainer?.parent
        )

        videoContainer?.setOnClickListener { notifyVideoClick() }
        mediaPlayer?.setRootViewClickListener(object : RootViewClickListener {
            override fun onRootViewClick(): Boolean {
                return notifyVideoClick()
            }
        })

        // Play or pause and mute are posted to the main looper, so they run on a later message
        // after the view has been re-added in this call.
        mainHandler.post(object : Runnable {
            override fun run() {
                if (saveState.state == 1) {
                    videoController?.play()
                } else {
                    videoController?.pause()
                }
                muteVideo = saveState.isMute
            }
        })
    }

    /**
     * After the pause call, state is set to 0, so the next togglePlayback or
     * triggerFullScreenOrPlay call starts playback.
     */
    fun stopVideo() {
        videoController?.pause()
        state = 0
    }

    /**
     * Returns null only when there is no controller. isPlaying is false when the controller has no
     * player.
     */
    fun getPlayState(): MediaPlayerState? {
        videoController?.let {
            return MediaPlayerState(
                it.getCurrentPosition(), it.mediaUrl, it.player?.isPlaying?:false,
                state, muteVideo
            )
        }
        return  null
    }

    fun seekVideoTo(position: Int) {
        videoController?.player?.seekTo(position)
    }

    fun playVideo() {
        videoController?.play()
    }

    /**
     * Always returns true, so the root view click listener reports the click as handled.
     */
    fun notifyVideoClick(): Boolean {
        viewPlaceHolder.onVideoClick(this, mode)
        return true
    }


}
