/*
 * Overlays playback controls on a MediaPlayCenter video view and keeps them in step with the
 * player. Assigning mediaPlayer moves the player's view into video_container and installs
 * mediaLifecycleListener. Its callbacks set the private state, whose setter updates the cover,
 * play/pause button, error view and controller visibility, while progress callbacks fill the seek
 * bar, time labels and thin progress bar. The mode property chooses between the thin progress bar
 * alone and a seek bar group, and taps are routed through toggleControls and playPauseListener.
 * While playing, shown controls are hidden again by hideRunnable after 3 seconds.
 */
package com.taobao.global.detail.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import com.taobao.mediaplay.MediaPlayCenter
import com.taobao.mediaplay.MediaPlayScreenType
import com.taobao.tmoversea.android.R
import app.detail.model.ActionListener
import app.detail.model.ItemLabels
import app.detail.track.DisplayUtil2
import app.detail.track.ProductTracker
import com.taobao.global.detail.utils.loadImage
import app.log.Logger
import app.detail.resources.attrs.AppBarStyleables
import app.video.media.listener.MediaPlayerListener
import tv.danmaku.ijk.media.player.IMediaPlayer
import kotlin.math.roundToInt

class PDPVideoControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Drawable read from styled attributes in init; when non-null, initViews uses it as the
     * play/pause button image.
     */
    private var playPauseDrawable: Drawable? = null
    /**
     * Style code from attributes, default 2. getPlayVisibility shows the thin progress bar only
     * for 1 or 2, and getMuteVisibility shows mute only for 0 or 2.
     */
    private var videoStyle = 2


    private val mHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Lazy, so the listener is built when the first player is attached and the same instance is
     * reused for every later player.
     */
    private val mediaLifecycleListener by lazy {
        object : MediaPlayerListener {
            override fun onMediaComplete() {
                Logger.debug(TAG_PDP, "PDPVideoController", "onMediaComplete")
                state = STATE_COMPLETED
                callback?.apply {
                    ProductTracker.videoItemVideoProgressEvent(subtitle ?: "")
                }
            }

            override fun onMediaError(mp: IMediaPlayer?, what: Int, extra: Int) {
                Logger.debug(
                    TAG_PDP,
                    "PDPVideoController",
                    "onMediaError,mp=${mp?.currentPosition},what = $what,extra=$extra"
                )
                state = STATE_ERROR
            }

            override fun onMediaInfo(
                mp: IMediaPlayer?,
                what: Long,
                extra: Long,
                extraMsg: Long,
                obj: Any?
            ) {
                Logger.debug(
                    TAG_PDP,
                    "PDPVideoControllerView",
                    "onMediaInfo,what=$what,extra = $extra,ext=$extraMsg,obj=$obj"
                )
                updateGuideline(mp)
            }

            override fun onMediaPause(auto: Boolean) {
                Logger.debug(TAG_PDP, "PDPVideoController", "onMediaPause,auto=$auto")
                state = STATE_PAUSED
            }

            override fun onMediaPlay() {
                Logger.debug(TAG_PDP, "PDPVideoController", "onMediaPlay")
                state = STATE_PLAYING
            }

            override fun onMediaPrepared(mp: IMediaPlayer?) {
                Logger.debug(TAG_PDP, "PDPVideoController", "onMediaPrepared,mp=$mp")
                state = STATE_PREPARED
            }

            override fun onMediaProgressChanged(
                currentPosition: Int,
                bufferPercent: Int,
                total: Int
            ) {
                Logger.debug(
                    TAG_PDP,
                    "PDPVideoControllerView",
                    "onMediaProgressChanged,currentPosition=$currentPosition,bufferPercent = $bufferPercent,total=$total"
                )
                // Example: bufferPercent 50 and total 60000 give a secondary progress of 30000.
                findViewById<AppCompatSeekBar>(R.id.seek_bar)!!.max = total
                findViewById<AppCompatSeekBar>(R.id.seek_bar)!!.secondaryProgress =
                    (bufferPercent / 100.0f * total).roundToInt()
                // While the user drags the thumb, the player's position is not written back, so
                // the drag and its time label are not overwritten.
                if (!seeking) {
                    findViewById<AppCompatSeekBar>(R.id.seek_bar)!!.progress = currentPosition
                    findViewById<TextView>(R.id.tv_seekBar_start)!!.text =
                        formatTime(currentPosition)
                }
                findViewById<TextView>(R.id.tv_seekBar_right)!!.text = formatTime(total)

                // Fires the use event the first time playback passes 3000 ms; this class never
                // clears thresholdReached, so it fires once per view.
                if (currentPosition > 3000 && !thresholdReached) {
                    callback?.apply {
                        ProductTracker.videoItemVideoUseEvent(title ?: "")
                    }
                    thresholdReached = true
                }

                // The thin bar uses a 0–100 scale; e.g. position 15000 of total 60000 gives 25.
                // The total > 0 check avoids dividing by zero before the duration is known, while
                // bufferPercent is already a percentage.
                if (total > 0) {
                    findViewById<ProgressBar>(R.id.video_progress)!!.progress =
                        (currentPosition * 100.0f / total).roundToInt()
                }
                findViewById<ProgressBar>(R.id.video_progress)!!.secondaryProgress = bufferPercent
            }

            override fun onMediaScreenChanged(screenType: MediaPlayScreenType?) {
                Logger.debug(
                    TAG_PDP,
                    "PDPVideoController",
                    "onMediaScreenChanged,MediaPlayScreenType = $screenType"
                )
            }

            override fun onMediaSeekTo(position: Int) {
                Logger.debug(TAG_PDP, "PDPVideoController", "onMediaSeekTo,position = $position")
            }

            override fun onMediaStart() {
                Logger.debug(TAG_PDP, "PDPVideoController", "onMediaStart")
                state = STATE_PLAYING
            }
        }
    }

    /**
     * Posted 3000 ms after controls are shown. If playback has left PLAYING by then it does
     * nothing, so paused or errored controls stay visible; the seek bar group is kept while the
     * user is dragging.
     */
    private val hideRunnable = Runnable {
        if (state == STATE_PLAYING) {
            findViewById<AppCompatImageView>(R.id.video_play_pause)!!.visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.video_mute)!!.visibility = View.GONE
            findViewById<ProgressBar>(R.id.video_progress)!!.visibility =
                if (mode == PROGRESS_MODE_SEEKBAR) View.GONE else getPlayVisibility(
                    View.VISIBLE
                )
            if (!seeking) {
                findViewById<Group>(R.id.seekBar_container)!!.visibility = View.GONE
            }
        }
    }

    /**
     * The initializer sets the backing field without running the setter, so no views are touched
     * before init inflates the layout. Values other than the two progress modes are stored without
     * changing any view.
     */
    var mode = 0
        set(value) {
            if (value == PROGRESS_MODE_ONLY) {
                findViewById<Group>(R.id.seekBar_container)!!.visibility = View.GONE
                findViewById<ProgressBar>(R.id.video_progress)!!.visibility = View.VISIBLE
            }
            if (value == PROGRESS_MODE_SEEKBAR) {
                findViewById<Group>(R.id.seekBar_container)!!.visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.video_progress)!!.visibility = View.GONE
            }
            field = value
        }
    /**
     * Starts at -1, which getStateName reports as UNKNOWN, so the first real state always differs
     * and runs the setter body. Only the media listener, the mediaPlayer setter and the error
     * retry button change it.
     */
    var state = -1
        private set(newState) {
            if (field != newState) {
                Logger.info(
                    TAG_PDP,
                    "PDPVideoControllerView",
                    "setState, from ${getStateName(field)} to ${getStateName(newState)}"
                )

                // Selected marks every non-playing state; the seekbar branch of playPauseListener
                // reads this flag to choose between pause and start.
                findViewById<AppCompatImageView>(R.id.video_play_pause)!!.isSelected =
                    newState != STATE_PLAYING
                // The cover hides while there is a frame to show (playing or paused) and reappears
                // for idle, prepared, completed and error.
                findViewById<AppCompatImageView>(R.id.video_cover)!!.visibility =
                    if (newState == STATE_PLAYING || newState == STATE_PAUSED) View.GONE else View.VISIBLE

                // Showing controls also arms hideRunnable, so if playback resumes within 3 s the
                // controls disappear again.
                setControllerVisibility(if (newState == STATE_PLAYING) View.GONE else View.VISIBLE)
                // Runs before field is updated, so code reached from setScreenState still sees the
                // old state.
                setScreenState(newState)
                field = newState
            }
        }

    /**
     * The thin progress bar ignores the argument: in progress-only mode it stays visible, subject
     * to videoStyle, even when the buttons are hidden. Hiding removes any pending hideRunnable.
     */
    private fun setControllerVisibility(visibility: Int) {
        findViewById<AppCompatImageView>(R.id.video_play_pause)!!.visibility = visibility
        findViewById<AppCompatImageView>(R.id.video_mute)!!.visibility =
            getMuteVisibility(visibility)
        findViewById<ProgressBar>(R.id.video_progress)!!.visibility =
            if (mode == PROGRESS_MODE_SEEKBAR) View.GONE else getPlayVisibility(View.VISIBLE)
        findViewById<Group>(R.id.seekBar_container)!!.visibility =
            if (mode == PROGRESS_MODE_SEEKBAR) visibility else View.GONE

        if (visibility == View.VISIBLE) {
            postDelayed(hideRunnable, 3000)
        } else {
            removeCallbacks(hideRunnable)
        }
    }

    /**
     * Public, so callers can apply container and error-view visibility without changing state;
     * PAUSED, IDLE and any other value leave the layout unchanged.
     */
    fun setScreenState(newState: Int) {
        when (newState) {
            STATE_PREPARED -> {
                videoContainer?.visibility = View.VISIBLE
            }
            STATE_PLAYING -> {
                videoContainer?.visibility = View.VISIBLE
            }
            STATE_COMPLETED -> {
                videoContainer?.visibility = View.GONE

            }
            // The retry button hides the error view, replays the play/pause click, which starts
            // playback in progress-only mode, and then resets the state to IDLE.
            STATE_ERROR -> {
                findViewById<ConstraintLayout>(R.id.video_errorView)!!.visibility = View.VISIBLE
                findViewById<AppCompatImageView>(R.id.video_play_pause)!!.visibility = View.GONE
                findViewById<AppCompatImageView>(R.id.btn_error_play)!!.setOnClickListener {
                    findViewById<ConstraintLayout>(R.id.video_errorView)!!.visibility = View.GONE
                    playPauseListener.onClick(findViewById<AppCompatImageView>(R.id.video_play_pause))
                    state = STATE_IDLE
                }
            }
        }
    }

    /**
     * Used only in log messages; any value not listed, including the initial -1, maps to UNKNOWN.
     */
    private fun getStateName(newState: Int): String {
        when (newState) {
            STATE_IDLE -> {
                return "IDLE"
            }
            STATE_PREPARING -> {
                return "PREPARING"
            }
            STATE_PREPARED -> {
                return "PREPARED"
            }
            STATE_PLAYING -> {
                return "PLAYING"
            }
            STATE_PAUSED -> {
                return "PAUSE"
            }
            STATE_COMPLETED -> {
                return "COMPLETE"
            }
            STATE_ERROR -> {
                return "ERROR"
            }
            STATE_CLOSE -> {
                return "CLOSE"
            }
        }
        return "UNKNOWN"
    }

    private var callback: ItemLabels? = null

    var videoOperator: ActionListener? = null

    var mediaPlayer: MediaPlayCenter? = null
        set(value) {
            // A null releases the current player, if any. A non-null player is accepted only
            // while none is held; set null first to replace one.
            if (value == null && field == null) return
            if (field != value) {
                // Trace: with player A held, setting B only logs and returns, so A stays; setting
                // null detaches A's listener and view and clears videoContainer; with nothing
                // held, setting B attaches it.
                field?.let {
                    if (value != null) {
                        Logger.debug(
                            TAG_PDP,
                            "PDPVideoControllerView",
                            "MediaPlayer has been set before,cur=$it,new=$value"
                        )
                        return
                    }
                }
                Logger.debug(
                    TAG_PDP,
                    "PDPVideoControllerView",
                    "set mediaPlayer,new=$value,ori=${field}"
                )

                // The listener is removed first so the old player no longer drives this view's
                // state once its view is taken out.
                field?.apply {
                    setMediaLifecycleListener(null)
                    view?.let {
                        (it.parent as? ViewManager)?.removeView(it)
                        videoContainer = null
                    }
                }

                // A newly attached player always starts in progress-only mode, and its state comes
                // from isPlaying, so a player handed over mid-playback shows as playing.
                if (value != null) {
                    mode = PROGRESS_MODE_ONLY
                    state = if (value.isPlaying) STATE_PLAYING else STATE_IDLE
                    // The mute button reflects this view's mute flag, not a value read from the
                    // player.
                    findViewById<AppCompatImageView>(R.id.video_mute)!!.isSelected =
                        mute
                    value.apply {
                        setMediaLifecycleListener(mediaLifecycleListener)
                    }
                    findViewById<FrameLayout>(R.id.video_container)!!.apply {
                        Logger.debug(
                            TAG_PDP,
                            "PDPVideoControllerView",
                            "mediaPlayer add,parent=${this@PDPVideoControllerView}, deoView=${(value.view.parent as? ViewGroup)?.context},videoContainer=${
                                findViewById<FrameLayout>(R.id.video_container)!!.context
                            }"
                        )

                        // The player view may still belong to another layout; Android throws when
                        // a child that has a parent is added again, so it is detached first.
                        value.view.parent?.let {
                            (it as? ViewManager)?.removeView(value.view)
                        }

                        // Index 0 puts the video beneath the container's other children, and
                        // updateGuideline expects it as child 0.
                        addView(
                            value.view,
                            0,
                            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                        )

                        videoContainer = this
                        // A tap on the video area goes to toggleControls.
                        setOnClickListener {
                            toggleControls()
                        }
                    }
                }
                field = value
            }
        }

    var videoUrl: String? = null
        set(url) {
            // The player is reloaded only when not playing; while playing, the new URL is stored
            // but the current video keeps running. The order is release, then business id, URL and
            // setup.
            if (state != STATE_PLAYING) {
                mediaPlayer?.release()
                mediaPlayer?.apply {
                    setBusinessId("TBLive")
                    setMediaUrl(url)
                    setup()
                }
            }
            field = url
        }

    var coverUrl: String? = null
        set(value) {
            // Skips reloading when the same URL is assigned again.
            if (field != value) {
                findViewById<AppCompatImageView>(R.id.video_cover)!!.loadImage(value)
                field = value
            }
        }

    /**
     * The video_container frame while a player is attached, otherwise null; setScreenState shows
     * or hides it, and updateGuideline reads the player view from it.
     */
    private var videoContainer: ViewGroup? = null

    // Also applies the value to the current MediaPlayCenter.
    var mute = false
        set(value) {
            mediaPlayer?.apply {
                mute(value)
                setMute(value)
            }
            field = value
        }

    private var thresholdReached = false

    /**
     * True between onStartTrackingTouch and onStopTrackingTouch; it blocks position updates and
     * keeps the seek bar shown during a drag.
     */
    private var seeking = false

    private fun initViews() {
        // Inflating with this view as root attaches the layout's views, so every findViewById!! in
        // the class depends on this call having run.
        View.inflate(context, R.layout.detail_video_controller, this).apply {
            visibility = this@PDPVideoControllerView.visibility
            isFocusableInTouchMode = true
        }
        // Sends the opposite of the button's selected flag to the player, then flips the flag; the
        // mute property itself is not updated here.
        findViewById<AppCompatImageView>(R.id.video_mute)!!.setOnClickListener {
            mediaPlayer?.apply {
                setMute(!findViewById<AppCompatImageView>(R.id.video_mute)!!.isSelected)
            }
            findViewById<AppCompatImageView>(R.id.video_mute)!!.isSelected =
                !findViewById<AppCompatImageView>(R.id.video_mute)!!.isSelected
        }
        // Initial visibility depends only on videoStyle; e.g. videoStyle 0 shows mute and hides
        // the thin bar.
        findViewById<AppCompatImageView>(R.id.video_mute)!!.visibility = getMuteVisibility(View.VISIBLE)
        findViewById<ProgressBar>(R.id.video_progress)!!.visibility =
            getPlayVisibility(View.VISIBLE)
        findViewById<AppCompatImageView>(R.id.video_play_pause)!!.setOnClickListener(playPauseListener)
        playPauseDrawable?.apply {
            findViewById<AppCompatImageView>(R.id.video_play_pause)!!.setImageDrawable(this)
        }
        // Full screen reacts only in seekbar mode.
        findViewById<TextView>(R.id.tv_seekBar_fullScreen)!!.setOnClickListener {
            if (mode == PROGRESS_MODE_SEEKBAR) {
                onFullScreenClick()
            }
        }
        findViewById<AppCompatSeekBar>(R.id.seek_bar)!!.setOnSeekBarChangeListener(seekListener)
    }

    private val seekListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Only user drags update the start label here; during playback, onMediaProgressChanged
            // sets it.
            if (fromUser) {
                findViewById<TextView>(R.id.tv_seekBar_start)!!.text =
                    formatTime(progress)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            seeking = true
        }

        // Seeks to the released thumb position in milliseconds, then lets position updates resume.
        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            seekBar?.progress?.let {
                mediaPlayer?.seekTo(seekBar.progress)
                seeking = false
            }
        }
    }

    /**
     * Splits milliseconds into zero-padded minutes and seconds, dropping the remainder; e.g.
     * 125000 gives minute 2 and second 5, so "02:05". Minutes are not folded into hours, so
     * 6000000 gives "100:00".
     */
    private fun formatTime(currentPosition: Int): String {
        val minute = currentPosition / 60000
        val second = (currentPosition - minute * 60000) / 1000
        val minuteText = if (minute < 10) "0$minute" else "$minute"
        return "$minuteText:" + if (second < 10) "0$second" else "$second"
    }

    /**
     * Reads the player's position, or null without a player; a write seeks only while playing, and
     * a null write is ignored.
     */
    var currentPosition: Int?
        get() = mediaPlayer?.currentPosition
        set(value) {
            if (value != null && state == STATE_PLAYING) {
                mediaPlayer?.seekTo(value)
            }
        }

    /**
     * Does nothing without a player. In progress-only mode a tap while playing hands off through
     * dispatchMode to videoOperator instead of pausing; otherwise it starts playback and logs a
     * tracking event. In seekbar mode the selected flag is inverted: unselected (playing) pauses,
     * selected starts.
     */
    private val playPauseListener = OnClickListener { v ->
        mediaPlayer?.apply {
            if (mode == PROGRESS_MODE_ONLY) {
                if (state == STATE_PLAYING) {
                    dispatchMode(PROGRESS_MODE_SEEKBAR)
                } else {
                    start()
                    if (callback != null) {
                        ProductTracker.videoItemVideoProgressEvent(callback!!.footer ?: "")
                    }
                }
            } else if (mode == PROGRESS_MODE_SEEKBAR) {
                val thisStatus = !v.isSelected
                if (thisStatus) {
                    pause()
                } else {
                    start()
                }
                v.isSelected = thisStatus
            }
        }
    }

    private fun getPlayVisibility(visibility: Int): Int {
        if (videoStyle != 2 && videoStyle != 1) {
            return View.GONE
        }
        return visibility
    }

    private fun getMuteVisibility(visibility: Int): Int {
        if (videoStyle != 2 && videoStyle != 0) {
            return View.GONE
        }
        return visibility
    }


    private fun onFullScreenClick() {
    }

    private fun onIdle() {
    }

    /**
     * Handles only the two progress modes and leaves the mode property unchanged.
     */
    private fun dispatchMode(mode: Int) {
        when (mode) {
            PROGRESS_MODE_ONLY -> onIdle()
            PROGRESS_MODE_SEEKBAR -> onPlayClicked()
        }
    }

    private fun onPlayClicked() {
        videoOperator?.onAction()
    }

    /**
     * In progress-only mode a tap acts like the play/pause button; in seekbar mode it flips the
     * controls, which also arms or cancels the auto-hide.
     */
    private fun toggleControls(): Boolean {
        when (mode) {
            PROGRESS_MODE_ONLY -> playPauseListener.onClick(findViewById<AppCompatImageView>(R.id.video_play_pause))
            PROGRESS_MODE_SEEKBAR -> {
                setControllerVisibility(if (findViewById<AppCompatImageView>(R.id.video_play_pause)!!.visibility == View.VISIBLE) View.GONE else View.VISIBLE)
            }
        }
        return true
    }

    /**
     * Walks from the player view, child 0 of videoContainer, two levels down and places the seek
     * bar guideline at that inner view's bottom. Portrait or square video (height >= width) uses
     * the bottom as is, and landscape adds 24 dp. If any level is missing or is not a ViewGroup,
     * nothing changes.
     */
    private fun updateGuideline(mp: IMediaPlayer?) {
        mp?.let {
            val height = mp.videoHeight
            val width = mp.videoWidth
            ((videoContainer?.getChildAt(0) as? ViewGroup)?.getChildAt(0) as? ViewGroup)
                ?.let { container: ViewGroup ->
                    (container.getChildAt(0))?.let {
                        if (height >= width) {
                            findViewById<Guideline>(R.id.seekBar_guideline)!!.setGuidelineBegin(it.bottom)
                        } else {
                            findViewById<Guideline>(R.id.seekBar_guideline)!!.apply {
                                setGuidelineBegin(it.bottom + DisplayUtil2.dpToPx(context, 24F))
                            }
                        }
                    }
                }
        }
    }

    /**
     * Kotlin runs initializers in declaration order, so this block sits after seekListener and
     * playPauseListener, which are already built when initViews wires them up.
     */
    init {
        context.obtainStyledAttributes(
            attrs,
            AppBarStyleables.PDPVideoControllerView,
            defStyleAttr,
            defStyleAttr
        ).apply {
            // Reads the int at styleable index 2, defaulting to 2, and the drawable at index 1;
            // the TypedArray is recycled before the views are inflated.
            videoStyle = getInt(2, 2)

            playPauseDrawable = getDrawable(1)
            recycle()
        }.also {
            initViews()
        }
    }


    companion object {
        private const val TAG_PDP = "PDP"

        /**
         * Values held by state; getStateName maps each one to a log name.
         */
        const val STATE_IDLE = 0
        const val STATE_PLAYING = 1
        const val STATE_PAUSED = 2
        const val STATE_ERROR = 3
        const val STATE_COMPLETED = 4
        const val STATE_PREPARED = 5
        const val STATE_CLOSE = 6
        const val STATE_PREPARING = 8

        /**
         * Values for mode: thin progress bar only, or seek bar group.
         */
        private const val PROGRESS_MODE_ONLY = 0
        private const val PROGRESS_MODE_SEEKBAR = 1
    }
}
