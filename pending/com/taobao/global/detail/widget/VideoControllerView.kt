/*
 * Overlays playback controls, a cover image and a progress bar on a video view taken from a
 * MediaPlayHelper, and moves that view between its inline parent and the Activity's decor view for
 * fullscreen. Assigning mediaPlayer moves the helper's view beneath the inflated controls and
 * registers a lifecycle listener. That listener's callbacks drive the private state setter, which
 * updates the cover, the play/pause icon and controller visibility. Shown controls schedule a hide
 * task three seconds later, and that task hides them only while playing. Mode switches go through
 * TransitionUtil and a 300 ms ValueAnimator; mode and the final layout are set only when the
 * animation ends, and animatingMode makes animateToMode ignore calls while one runs.
 */
package com.taobao.global.detail.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.taobao.global.detail.R
import com.taobao.global.detail.components.gallery.MediaPlayHelper
import com.taobao.global.detail.utils.ImageLoader
import common.view.transition.util.TransitionUtil
import video.media.player.core.api.VideoPlayer
import kotlin.math.roundToInt

class VideoControllerView : FrameLayout {
    /**
     * The three constructors do the same setup. Kotlin runs property initializers before a
     * secondary constructor's body, so playPauseClickListener, declared further down, is already
     * set when it is attached here. The layout must contain every id that later code dereferences
     * with !!.
     */
    constructor(context: Context) : super(context) {
        View.inflate(context, R.layout.detail_video_controller, this)
        isFocusableInTouchMode = true
        findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.video_back)!!.setOnClickListener(BackClickListener())
        findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.video_mute)!!.setOnClickListener(MuteClickListener())
        findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.video_play_pause)!!.setOnClickListener(playPauseClickListener)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.detail_video_controller, this)
        isFocusableInTouchMode = true
        findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.video_back)!!.setOnClickListener(BackClickListener())
        findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.video_mute)!!.setOnClickListener(MuteClickListener())
        findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.video_play_pause)!!.setOnClickListener(playPauseClickListener)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        View.inflate(context, R.layout.detail_video_controller, this)
        isFocusableInTouchMode = true
        findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.video_back)!!.setOnClickListener(BackClickListener())
        findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.video_mute)!!.setOnClickListener(MuteClickListener())
        findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.video_play_pause)!!.setOnClickListener(playPauseClickListener)
    }

    /**
     * The helper whose player and view this controller drives. Allowed moves are null to a helper,
     * a helper to null, or the same value again; replacing one helper with another throws, so
     * callers must clear it first.
     */
    var mediaPlayer: MediaPlayHelper? = null
        set(value) {
            if (field == value) {
                return
            }

            if (field != null && value != null) {
                throw RuntimeException("MediaPlayer has been set before")
            }

            // Detaching reads the old helper from field, which is still set because field = value
            // runs last.
            if (field != null) {
                field?.let {
                    it.player.setMediaLifecycleListener(null)
                    it.clickListener = null
                    it.view?.let {
                        removeView(it)
                        videoView = null
                    }
                }
            }

            if (value != null) {
                val player = value

                // Assigned directly, this resets the flag only; no layout change or reparenting
                // happens here.
                mode = 0
                // Goes through the private state setter, so icons, cover and controls update at
                // once. A playing player gives STATE_PLAYING and anything else STATE_IDLE; since
                // state starts at -1, the first attach always applies.
                state = if (value.player.isPlaying) {
                    1
                } else {
                    0
                }

                // The mute icon's selected flag mirrors the helper's muted flag, and
                // MuteClickListener later toggles against it.
                findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.video_mute)!!.let {
                    it.isSelected = player.muted
                }

                player.player.setMediaLifecycleListener(mediaLifecycleListener)
                player.clickListener = videoClickListener

                // The view is detached from any previous parent, since a view can have only one,
                // then inserted at index 0 so the inflated controls draw above it. A helper
                // without a view leaves videoView null.
                videoView = value.view?.let {
                    (it.parent as? ViewManager)?.removeView(it)
                    addView(it, 0, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                    it
                }
            }

            field = value
        }

    /**
     * The helper's view while attached; the transitions animate its translation and size.
     */
    private var videoView: View? = null

    /**
     * The inline parent the controller returns to when leaving fullscreen. It is captured from the
     * current parent on the first fullscreen entry and kept after that.
     */
    private var normalRoot: ViewGroup? = null

    /**
     * MODE_NORMAL or MODE_FULLSCREEN. It changes when a transition finishes or when a helper is
     * attached, and it is read by the click listeners, back key handling and controller
     * visibility.
     */
    private var mode: Int = 0

    /**
     * Each new value is handed to ImageLoader for the cover view; an equal value is skipped so the
     * same image isn't reloaded.
     */
    var coverUrl: String? = null
        set(value) {
            if (field == value) {
                return
            }

            val coverView = findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.video_cover)
            ImageLoader.load(coverView, value)

            field = value
        }

    /**
     * True from onAnimationStart until onAnimationEnd or onAnimationCancel; animateToMode returns
     * early while it is set.
     */
    private var animatingMode = false

    /**
     * Reused buffers for getLocationInWindow, so a transition allocates no arrays. The first holds
     * the first container passed to TransitionUtil, the second the other.
     */
    private val tempLocation1 = IntArray(2)

    private val tempLocation2 = IntArray(2)

    private companion object {

        inline fun applyControllerVisibility(view: VideoControllerView, visibility: Int) {
            view.setControllerVisibility(visibility)
        }

        inline fun applyState(view: VideoControllerView, newState: Int) {
            view.state = newState
        }

        // Applies the end state of entering fullscreen without reparenting, as the controller is
        // already in the decor view by then. Mute moves to the top end corner, translation is
        // cleared and the video view gets the given pixel size. A cancelled exit also uses it to
        // restore full size.
        inline fun setFullscreenModeLayout(view: VideoControllerView, width: Int, height: Int) {
            view.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.video_mute)!!.layoutParams
                .let {
                    if (it is FrameLayout.LayoutParams) {
                        it.gravity = Gravity.TOP or Gravity.END
                    }
                }

            view.videoView?.let {
                it.translationX = .0f
                it.translationY = .0f
                it.layoutParams.width = width
                it.layoutParams.height = height
                it.requestLayout()
            }
        }

        // Applies the end state of leaving fullscreen: mute back to the bottom end corner, back
        // button gone, system bars restored and focus dropped. The controller is reparented into
        // normalRoot to fill it, and the video view again matches its parent with no translation.
        // A cancelled entry uses it to undo the move.
        inline fun setNormalModeLayout(view: VideoControllerView) {
            view.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.video_mute)!!.layoutParams
                .let {
                    if (it is FrameLayout.LayoutParams) {
                        it.gravity = Gravity.BOTTOM or Gravity.END
                    }
                }

            view.findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.video_back)!!.visibility = View.GONE

            view.updateSystemUiVisibility(VideoControllerView.MODE_NORMAL)
            (view.parent as? ViewManager)?.removeView(view)
            view.normalRoot?.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            view.videoView?.let {
                it.translationX = .0f
                it.translationY = .0f
                it.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                it.requestLayout()
            }
        }

        // Values for state; toStateString names every one of them.
        const val STATE_IDLE = 0

        const val STATE_PLAYING = 1

        const val STATE_PAUSE = 2

        const val STATE_ERROR = 3

        const val STATE_COMPLETE = 4

        const val STATE_PREPARED = 5

        const val STATE_CLOSE = 6

        const val STATE_PREPARING = 8

        // Values for mode.
        const val MODE_NORMAL = 0

        const val MODE_FULLSCREEN = 1
    }

    /**
     * Starts at -1, which matches no constant, so the first assignment is never skipped by the
     * equality check. Only this class can set it.
     */
    var state: Int = -1
        private set(newState) {
            if (field == newState) {
                return
            }

            StringBuilder("setState, from ").append(toStateString(field)).append(" to ").append(toStateString(newState)).toString()

            // Selected means not playing; PlayPauseClickListener reads the same flag in fullscreen
            // to choose between pause and play.
            findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.video_play_pause)!!.let {
                it.isSelected = newState != STATE_PLAYING
            }

            // The cover hides the video in every state except playing and paused, for example
            // idle, prepared, error and complete.
            findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.video_cover)!!.let {
                it.visibility = if (newState != STATE_PLAYING && newState != STATE_PAUSE) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            // Example: PLAYING to PAUSE leaves the cover gone, selects the play/pause icon and
            // shows the controls, which schedules the hide task. When that task runs it does
            // nothing, because state is no longer PLAYING.
            setControllerVisibility(if (newState == STATE_PLAYING) {
                View.GONE
            } else {
                View.VISIBLE
            })

            field = newState
        }

    /**
     * Play/pause and mute always follow the argument. The progress bar follows it only in
     * fullscreen and otherwise stays visible. The back button also follows it only in fullscreen
     * and otherwise stays gone.
     */
    private fun setControllerVisibility(visibility: Int) {
        findViewById<ImageView>(R.id.video_play_pause)!!.visibility = visibility

        findViewById<ImageView>(R.id.video_mute)!!.visibility = visibility

        findViewById<ProgressBar>(R.id.video_progress)!!.visibility = if (mode == MODE_FULLSCREEN) {
            visibility
        } else {
            View.VISIBLE
        }

        findViewById<ImageView>(R.id.video_back)!!.visibility = if (mode == MODE_FULLSCREEN) {
            visibility
        } else {
            View.GONE
        }

        // Showing posts the hide task for 3000 ms later, and hiding cancels pending runs. The same
        // runnable instance is used so that removeCallbacks matches what was posted.
        if (visibility == View.VISIBLE) {
            postDelayed(hideControllerRunnable, 3000)
        } else {
            removeCallbacks(hideControllerRunnable)
        }
    }

    internal fun updateSystemUiVisibility(newMode: Int) {
        // Normal mode gets the plain system UI. Fullscreen hides the bars and
        // takes focus so that onKeyPreIme receives the back key; the constructors set
        // isFocusableInTouchMode so requestFocus works in touch mode.
        systemUiVisibility = if (newMode != MODE_FULLSCREEN) {
            clearFocus()
            View.SYSTEM_UI_FLAG_VISIBLE
        } else {
            requestFocus()
            // IMMERSIVE_STICKY lets a swipe reveal the bars briefly, after which the system hides
            // them again; the LAYOUT flags keep content laid out behind them.
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    /**
     * Consumes only the up event of the back key in fullscreen and starts the exit animation; the
     * down event and every other key go to super. The key reaches this view because fullscreen
     * entry requests focus.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        return if (mode == MODE_FULLSCREEN && keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_UP) {
            animateToMode(MODE_NORMAL)
            true
        } else {
            super.onKeyPreIme(keyCode, event)
        }
    }

    private fun getFullscreenRoot(): ViewGroup? {
        // peekDecorView returns the decor only if it already exists and does not create one; a
        // context that isn't an Activity gives null.
        return ((context as? Activity)?.window?.peekDecorView() as? ViewGroup)
    }

    /**
     * Runs the same fullscreen-to-normal transition as the matching branch of animateToMode;
     * BackClickListener calls it. The containers are passed as (normalRoot, decor), so in the
     * lambda fromContainer is normalRoot and toContainer is the decor view.
     */
    internal fun animateToNormalMode() {
        val from = getFullscreenRoot()
        val to = normalRoot
        TransitionUtil.transition(to, from, videoView) { fromContainer, toContainer, childView ->
            fromContainer.getLocationInWindow(tempLocation1)
            toContainer.getLocationInWindow(tempLocation2)
            // The difference between the two containers' window positions; translation runs
            // linearly from zero to it.
            val xOffset = tempLocation1[0] - tempLocation2[0]
            val yOffset = tempLocation1[1] - tempLocation2[1]

            // Size starts at toContainer's size and ends at fromContainer's. Example: decor
            // 1080x2340 at (0,0) and normalRoot 1080x600 at (0,300) give yOffset 300, height 2340
            // and heightOffset -1740; halfway the video view is 1470 high and translated by 150,
            // and at the end it is 600 high and translated by 300.
            val childViewWidth = toContainer.width
            val childViewHeight = toContainer.height
            val childViewWidthOffset = fromContainer.width - childViewWidth
            val childViewHeightOffset = fromContainer.height - childViewHeight

            val animator = ValueAnimator.ofFloat(.0f, 1.0f)
            animator.duration = 300
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                // The controller leaves the decor view only here: setNormalModeLayout clears the
                // translation and moves it into normalRoot.
                override fun onAnimationEnd(animation: Animator) {
                    animatingMode = false
                    mode = MODE_NORMAL
                    setNormalModeLayout(this@VideoControllerView)
                }

                // mode stays fullscreen, and the video view goes back to toContainer's size, which
                // is the decor's size here.
                override fun onAnimationCancel(animation: Animator) {
                    animatingMode = false
                    setFullscreenModeLayout(this@VideoControllerView, childViewWidth, childViewHeight)
                }

                override fun onAnimationStart(animation: Animator) {
                    animatingMode = true
                }

            })
            animator.addUpdateListener { valueAnimator ->
                val progress = valueAnimator.animatedFraction
                childView.translationX = xOffset * progress
                childView.translationY = yOffset * progress
                // Skips a layout pass on every frame when both containers have the same size.
                if (childViewWidthOffset != 0 || childViewHeightOffset != 0) {
                    childView.layoutParams.width = childViewWidth + (childViewWidthOffset * progress).roundToInt()
                    childView.layoutParams.height = childViewHeight + (childViewHeightOffset * progress).roundToInt()
                    childView.requestLayout()
                }
            }
            animator.start()
        }
    }

    /**
     * Only normal to fullscreen and fullscreen to normal do anything. A request for the current
     * mode, an unknown value, or any call during an animation returns with no effect.
     */
    internal fun animateToMode(targetMode: Int) {
        if (animatingMode) {
            return
        }

        if (mode == MODE_NORMAL && targetMode == MODE_FULLSCREEN) {
            val from = getFullscreenRoot()
            // Captures the current parent as normalRoot the first time. If that parent isn't a
            // ViewGroup, to is null and normalRoot stays unset.
            val to = normalRoot ?: (parent as? ViewGroup)?.also { normalRoot = it }
            // Here the order is (decor, normalRoot), so in the lambda fromContainer is the decor
            // and toContainer is the inline parent.
            TransitionUtil.transition(from, to, videoView) { fromContainer, toContainer, childView ->
                toContainer.removeView(this@VideoControllerView)
                // The controller moves into the decor view before animating, so it can grow over
                // the window; positions are read after the move.
                fromContainer.addView(this@VideoControllerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                fromContainer.getLocationInWindow(tempLocation1)
                toContainer.getLocationInWindow(tempLocation2)

                val xOffset = tempLocation1[0] - tempLocation2[0]
                val yOffset = tempLocation1[1] - tempLocation2[1]
                // Size grows from the inline parent's to the decor's. With normalRoot 1080x600 at
                // (0,300) and the decor 1080x2340 at (0,0), yOffset is -300 and heightOffset 1740,
                // so halfway the video view is 1470 high and translated by -150.
                val childViewWidth = toContainer.width
                val childViewHeight = toContainer.height
                val childViewWidthOffset = fromContainer.width - childViewWidth
                val childViewHeightOffset = fromContainer.height - childViewHeight

                val animator = ValueAnimator.ofFloat(.0f, 1.0f)
                animator.duration = 300
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    // childViewWidth + childViewWidthOffset equals the decor's width, and the same
                    // holds for height, so the final explicit size fills the decor.
                    override fun onAnimationEnd(animation: Animator) {
                        animatingMode = false
                        mode = MODE_FULLSCREEN
                        setFullscreenModeLayout(this@VideoControllerView,
                            childViewWidth + childViewWidthOffset, childViewHeight + childViewHeightOffset)
                    }

                    // Undoes the move: setNormalModeLayout puts the controller back into
                    // normalRoot and restores the system bars, while mode stays normal.
                    override fun onAnimationCancel(animation: Animator) {
                        animatingMode = false
                        setNormalModeLayout(this@VideoControllerView)
                    }

                    // Bars hide as the video starts to grow; they come back in
                    // setNormalModeLayout, either on exit or if this animation is cancelled.
                    override fun onAnimationStart(animation: Animator) {
                        animatingMode = true
                        updateSystemUiVisibility(MODE_FULLSCREEN)
                    }

                })
                animator.addUpdateListener { valueAnimator ->
                    val progress = valueAnimator.animatedFraction
                    childView.translationX = xOffset * progress
                    childView.translationY = yOffset * progress
                    if (childViewWidthOffset != 0 || childViewHeightOffset != 0) {
                        childView.layoutParams.width = childViewWidth + (childViewWidthOffset * progress).roundToInt()
                        childView.layoutParams.height = childViewHeight + (childViewHeightOffset * progress).roundToInt()
                        childView.requestLayout()
                    }
                }
                animator.start()
            }

        } else if (mode == MODE_FULLSCREEN && targetMode == MODE_NORMAL) {
            val from = getFullscreenRoot()
            val to = normalRoot
            // Same steps, argument order and size math as animateToNormalMode.
            TransitionUtil.transition(to, from, videoView) { fromContainer, toContainer, childView ->
                fromContainer.getLocationInWindow(tempLocation1)
                toContainer.getLocationInWindow(tempLocation2)
                val xOffset = tempLocation1[0] - tempLocation2[0]
                val yOffset = tempLocation1[1] - tempLocation2[1]

                val childViewWidth = toContainer.width
                val childViewHeight = toContainer.height
                val childViewWidthOffset = fromContainer.width - childViewWidth
                val childViewHeightOffset = fromContainer.height - childViewHeight

                val animator = ValueAnimator.ofFloat(.0f, 1.0f)
                animator.duration = 300
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        animatingMode = false
                        mode = MODE_NORMAL
                        setNormalModeLayout(this@VideoControllerView)
                    }

                    // mode stays fullscreen. In this branch childViewWidth and childViewHeight are
                    // the decor's size, so the video is restored to full size.
                    override fun onAnimationCancel(animation: Animator) {
                        animatingMode = false
                        setFullscreenModeLayout(this@VideoControllerView, childViewWidth, childViewHeight)
                    }

                    override fun onAnimationStart(animation: Animator) {
                        animatingMode = true
                    }

                })
                animator.addUpdateListener { valueAnimator ->
                    val progress = valueAnimator.animatedFraction
                    childView.translationX = xOffset * progress
                    childView.translationY = yOffset * progress
                    if (childViewWidthOffset != 0 || childViewHeightOffset != 0) {
                        childView.layoutParams.width = childViewWidth + (childViewWidthOffset * progress).roundToInt()
                        childView.layoutParams.height = childViewHeight + (childViewHeightOffset * progress).roundToInt()
                        childView.requestLayout()
                    }
                }
                animator.start()
            }
        }
    }

    /**
     * Inline, a click while playing enters fullscreen instead of pausing, and in any other state
     * it starts playback. In fullscreen it toggles between play and pause.
     */
    private inner class PlayPauseClickListener : OnClickListener {
        override fun onClick(view: View) {
            mediaPlayer?.also {
                when (mode) {
                    MODE_NORMAL -> {
                        if (state == STATE_PLAYING) {
                            animateToMode(MODE_FULLSCREEN)
                        } else {
                            it.play(-1)
                        }
                    }

                    MODE_FULLSCREEN -> {
                        // Reads the icon rather than state: unselected means playing, as the state
                        // setter sets it. The icon is flipped right away, and the lifecycle
                        // callback that follows sets the same value through state.
                        val playing = !view.isSelected
                        if (playing) {
                            it.pause(-1)
                        } else {
                            it.play(-1)
                        }
                        view.isSelected = playing
                    }
                }
            }
        }
    }

    /**
     * The icon's selected flag is flipped first and then treated as the wanted value. The player
     * is told only when the helper's muted flag differs, and that flag is updated to match.
     */
    private inner class MuteClickListener : OnClickListener {
        override fun onClick(view: View) {
            mediaPlayer?.also {
                val muted = !findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.video_mute)!!.isSelected
                findViewById<androidx.appcompat.widget.AppCompatImageView>(R.id.video_mute)!!.isSelected = muted
                if (it.muted != muted) {
                    it.player.mute(muted)
                    it.muted = muted
                }
            }
        }
    }

    /**
     * Does nothing inline, where the back button is kept gone anyway.
     */
    private inner class BackClickListener : OnClickListener {
        override fun onClick(view: View) {
            if (mode == MODE_FULLSCREEN) {
                animateToNormalMode()
            }
        }
    }

    /**
     * Hides the same controls as setControllerVisibility(View.GONE) and leaves the inline progress
     * bar visible, but it does not touch pending callbacks.
     */
    private inner class HideControllerTask : Runnable {
        override fun run() {
            // 只有正在播放的时候才进行播放控制栏的隐藏
            if (state == STATE_PLAYING) {
                findViewById<ImageView>(R.id.video_play_pause)!!.visibility = View.GONE

                findViewById<ImageView>(R.id.video_mute)!!.visibility = View.GONE

                findViewById<ProgressBar>(R.id.video_progress)!!.visibility = if (mode == MODE_FULLSCREEN) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                findViewById<ImageView>(R.id.video_back)!!.visibility = View.GONE
            }
        }
    }

    /**
     * One instance is shared by postDelayed and removeCallbacks, which match runnables by
     * identity.
     */
    private val hideControllerRunnable: Runnable = HideControllerTask()

    private val playPauseClickListener: OnClickListener = PlayPauseClickListener()

    /**
     * Unknown values, including the initial -1, map to "UNKNOWN".
     */
    private fun toStateString(state: Int) : String {
        return when (state) {
            STATE_IDLE -> "IDLE"
            STATE_PLAYING -> "PLAYING"
            STATE_PAUSE -> "PAUSE"
            STATE_ERROR -> "ERROR"
            STATE_COMPLETE -> "COMPLETE"
            STATE_PREPARED -> "PREPARED"
            STATE_CLOSE -> "CLOSE"
            STATE_PREPARING -> "PREPARING"
            else -> "UNKNOWN"
        }
    }

    /**
     * Overrides no members. It is handed to the helper on attach and cleared on detach, and it is
     * created on first attach.
     */
    private val videoClickListener: MediaPlayHelper.ViewClickListener by lazy {
        object : MediaPlayHelper.ViewClickListener {
        }
    }

    /**
     * Turns player callbacks into state values. onMediaStart and onMediaPlay both map to PLAYING,
     * and the setter ignores a repeat of the current state.
     */
    private val mediaLifecycleListener: MediaPlayHelper.LifecycleAdapter by lazy {
        object : MediaPlayHelper.LifecycleAdapter() {
            override fun onMediaStart() {
                super.onMediaStart()
                applyState(this@VideoControllerView, STATE_PLAYING)
            }

            override fun onMediaPrepared(info: VideoPlayer?) {
                super.onMediaPrepared(info)
                applyState(this@VideoControllerView, STATE_PREPARED)
            }

            override fun onMediaPause(userInteract: Boolean) {
                super.onMediaPause(userInteract)
                applyState(this@VideoControllerView, STATE_PAUSE)
            }

            override fun onMediaError(info: VideoPlayer?, what: Int, extra: Int) {
                super.onMediaError(info, what, extra)
                applyState(this@VideoControllerView, STATE_ERROR)
            }

            override fun onMediaPlay() {
                super.onMediaPlay()
                applyState(this@VideoControllerView, STATE_PLAYING)
            }


            override fun onMediaProgressChanged(position: Int, bufferProgress: Int, duration: Int) {
                super.onMediaProgressChanged(position, bufferProgress, duration)

                // Progress is a percentage rounded to nearest: position 45000 of duration 120000
                // gives 37.5, shown as 38. The float multiply avoids Int overflow in position *
                // 100, and a zero or negative duration leaves progress unchanged.
                if (duration > 0) {
                    findViewById<ProgressBar>(R.id.video_progress)!!.progress = (position * 100f / duration).roundToInt()
                }
                // bufferProgress is applied as received, without scaling, even when duration isn't
                // positive.
                findViewById<ProgressBar>(R.id.video_progress)!!.secondaryProgress = bufferProgress
            }

            override fun onMediaComplete() {
                super.onMediaComplete()
                applyState(this@VideoControllerView, STATE_COMPLETE)
            }
        }
    }
}
