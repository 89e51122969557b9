/*
 * Drives a video player's overlay controls: it inflates a layout into a VideoView, wires mute,
 * play/pause and seek input to the player, and updates visibility, progress and time labels
 * whenever onVideoStateChange and onProgressChange are called. inflateView must run first, because
 * everything else reads the lateinit view or mBinding, and bindEvent must run before any seek
 * drag. The state and isSeekBarTouching fields are shared by the state and progress methods and by
 * a delayed hide task. displayType 0 shows a slim progress bar, and displayType 1 shows a seek-bar
 * group.
 */
package app.video.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar

import app.image.util.dpToPx
import app.image.util.loadImage
import app.videocontroller.VideoControllerBinding

import com.taobao.global.videocenter.ui.VideoView
import com.taobao.tmoversea.android.R

import kotlin.math.roundToInt

import tv.danmaku.ijk.media.player.IMediaPlayer

open class VideoControllerView {
    lateinit var view: ViewGroup
    /**
     * Last state passed to onVideoStateChange, and -1 until the first call. In PlayerStateNames, 1
     * is PLAYING and 4 is COMPLETE.
     */
    var state = -1
    lateinit var mBinding: VideoControllerBinding
    /**
     * True while the user drags, so progress updates leave the thumb alone and the hide task keeps
     * the seek group shown.
     */
    var isSeekBarTouching = false
    lateinit var videoView: VideoView

    open fun bindEvent(videoView: VideoView) {
        this.videoView = videoView
        // A click flips the player's mute flag and the button's selected state together, then
        // hides the button itself.
        view.findViewById<AppCompatImageView>(R.id.video_mute)!!
            .setOnClickListener { clicked ->
                videoView.muteVideo = !view.findViewById<AppCompatImageView>(R.id.video_mute)!!.isSelected
                view.findViewById<AppCompatImageView>(R.id.video_mute)!!
                    .setSelected(!view.findViewById<AppCompatImageView>(R.id.video_mute)!!.isSelected)
                clicked.visibility = View.GONE
            }
        view.findViewById<AppCompatImageView>(R.id.video_play_pause)!!
            .setOnClickListener(PlayClickListener(videoView))

        view.findViewById<AppCompatSeekBar>(R.id.seek_bar)!!
            .setOnSeekBarChangeListener(seekBarListener)
    }

    /**
     * Built at construction, but it reads view and videoView only when a callback fires, so both
     * must be set by then.
     */
    private val seekBarListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(
            seekBar: SeekBar?,
            progress: Int,
            fromUser: Boolean
        ) {
            if (fromUser) {
                view.findViewById<TextView>(R.id.tv_seekBar_start)!!.text =
                    secondMills2Minute(progress)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
            isSeekBarTouching = true
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            if (seekBar != null) {
                videoView.seekVideoTo(seekBar.progress)
                isSeekBarTouching = false
            }
        }
    }

    open fun inflateView(context: Context, videoView: VideoView) {
        val layoutInflater = LayoutInflater.from(context)
        // Attaches the layout directly into videoView and copies its visibility, so the overlay
        // starts out shown or hidden along with the player.
        val binding: VideoControllerBinding = VideoControllerBinding.inflate(layoutInflater, videoView, true)
        binding.root.visibility = videoView.visibility
        view = binding.root
        mBinding = binding
    }

    open fun onVideoClick(videoView: VideoView, type: Int) {
        // Type 0 hands the click to the player, and type 1 toggles the controls, using play/pause
        // visibility as the current state. Any other type is ignored.
        when (type) {
            0 -> {
                videoView.triggerFullScreenOrPlay()
            }

            1 -> {
                val target = if (view.findViewById<AppCompatImageView>(R.id.video_play_pause)!!.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                setControllerVisibility(target, videoView, type)
            }
        }
    }

    open fun setVideoImage(url: String?) {
        val imageView: AppCompatImageView = view.findViewById<AppCompatImageView>(R.id.video_coverImg)!!
        loadImage(imageView, url)
    }

    private val hideFullScreenControllerRunnable = Runnable {
        // Runs 3 seconds after the full-screen controls appear, and hides them only if the state
        // is still 1 when it fires.
        if (this@VideoControllerView.state == 1) {
            view.findViewById<AppCompatImageView>(R.id.video_play_pause)!!.visibility = View.GONE
            view.findViewById<AppCompatImageView>(R.id.video_mute)!!.visibility = View.GONE
            view.findViewById<ProgressBar>(R.id.video_progress)!!.visibility = View.GONE
            if (!this@VideoControllerView.isSeekBarTouching) {
                view.findViewById<androidx.constraintlayout.widget.Group>(R.id.seekBar_container)!!.visibility = View.GONE
            }
        }
    }

    open fun setControllerVisibility(target: Int, videoView: VideoView, displayType: Int) {
        view.findViewById<AppCompatImageView>(R.id.video_play_pause)!!.visibility = target
        view.findViewById<AppCompatImageView>(R.id.video_mute)!!.visibility = target
        if (displayType == 0) {
            view.findViewById<AppCompatImageView>(R.id.video_play_pause)!!.visibility = target
            view.findViewById<AppCompatImageView>(R.id.video_mute)!!.visibility = target
            view.findViewById<ProgressBar>(R.id.video_progress)!!.visibility = View.VISIBLE
            view.findViewById<androidx.constraintlayout.widget.Group>(R.id.seekBar_container)!!.visibility = View.GONE
        }
        if (displayType == 1) {
            view.findViewById<ProgressBar>(R.id.video_progress)!!.visibility = View.GONE
            view.findViewById<androidx.constraintlayout.widget.Group>(R.id.seekBar_container)!!.visibility = target
            // 显示后3秒自动隐藏，隐藏时取消待执行的任务
            if (target == View.VISIBLE) {
                videoView.postDelayed(this.hideFullScreenControllerRunnable, 3000L)
            } else {
                videoView.removeCallbacks(this.hideFullScreenControllerRunnable)
            }
        }
        // Checked last, so a completed video hides both progress indicators in either mode.
        if (this.state == 4) {
            view.findViewById<androidx.constraintlayout.widget.Group>(R.id.seekBar_container)!!.visibility = View.GONE
            view.findViewById<ProgressBar>(R.id.video_progress)!!.visibility = View.GONE
        }
    }

    open fun onVideoStateChange(state: Int, videoView: VideoView, displayType: Int) {
        // Stored before setControllerVisibility is called, because that method and the hide task
        // both read this.state.
        this.state = state
        view.findViewById<AppCompatImageView>(R.id.video_play_pause)!!.setSelected(state != 1)
        // The cover image shows in every state except playing and paused.
        view.findViewById<AppCompatImageView>(R.id.video_coverImg)!!.visibility = if (state != 1 && state != 2) View.VISIBLE else View.GONE
        // Example: state 4 in full screen gives target VISIBLE. The completed check then forces
        // the seek group to GONE, and the hide task later does nothing because the state isn't 1.
        setControllerVisibility(if (state == 1) View.GONE else View.VISIBLE, videoView, displayType)
        if (state == 3) {
            showPlayError(videoView)
        }
    }

    open fun showPlayError(videoPlayer: VideoView) {
        view.findViewById<androidx.constraintlayout.widget.Group>(R.id.errorGroup)!!.visibility = View.VISIBLE
        view.findViewById<AppCompatImageView>(R.id.video_play_pause)!!.visibility = View.GONE
        view.findViewById<AppCompatImageView>(R.id.btn_error_play)!!
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(clicked: View?) {
                    view.findViewById<androidx.constraintlayout.widget.Group>(R.id.errorGroup)!!.visibility = View.GONE
                    videoPlayer.playVideo()
                    view.findViewById<AppCompatImageView>(R.id.video_play_pause)!!.visibility = View.VISIBLE
                }
            })
    }

    class PlayClickListener(private val videoViewPlayer: VideoView) : View.OnClickListener {
        override fun onClick(view: View?) {
            this.videoViewPlayer.togglePlayback()
        }
    }

    /**
     * 将毫秒格式化为 mm:ss
     */
    private fun secondMills2Minute(seconds: Int): String {
        // Takes milliseconds despite the parameter name. For example, 125000 gives min 2 and 5
        // seconds, so the result is "02:05". Minutes have no cap, so 6000000 gives "100:00".
        val minSecond: String
        val leftSecond: String
        // 60 * 1000, 因为按照分钟为单位
        val min = seconds / 60000
        // This local shadows the parameter from here on. The right side still reads the parameter,
        // because the local isn't in scope until it is declared.
        val seconds = (seconds - (min * 60000)) / 1000
        minSecond = if (min < 10) "0$min" else "$min"
        leftSecond = if (seconds < 10) "0$seconds" else "$seconds"
        return "$minSecond:$leftSecond"
    }

    open fun makeFullScreenSeekBarPosition(videoView: VideoView, mediaPlayer: IMediaPlayer?) {
        if (mediaPlayer != null) {
            // Portrait or square video puts the guideline at the bottom of the first view two
            // levels inside videoView, and landscape video adds 24dp below that. If any level is
            // missing, the method returns without moving the guideline.
            if (mediaPlayer.videoHeight >= mediaPlayer.videoWidth) {
                val container = ((videoView.getChildAt(0) as? ViewGroup)?.getChildAt(0) as? ViewGroup) ?: return
                val bottom = (container.getChildAt(0) ?: return).bottom

                view.findViewById<androidx.constraintlayout.widget.Guideline>(R.id.seekBar_guideline)!!.setGuidelineBegin(bottom)
                return
            }
            val container = ((videoView.getChildAt(0) as? ViewGroup)?.getChildAt(0) as? ViewGroup) ?: return
            val bottom = (container.getChildAt(0) ?: return).bottom

            view.findViewById<androidx.constraintlayout.widget.Guideline>(R.id.seekBar_guideline)!!
                .setGuidelineBegin(bottom + dpToPx(view.context, 24f))
        }
    }

    /**
     * 进度更新
     */
    open fun onProgressChange(time: Int, cacheTime: Int, duration: Int, type: Int) {
        // The seek bar works in milliseconds, so its max is the duration itself.
        view.findViewById<AppCompatSeekBar>(R.id.seek_bar)!!.max = duration
        // cacheTime is a percentage: for example, 50 with a 200000 ms duration gives 100000.
        view.findViewById<AppCompatSeekBar>(R.id.seek_bar)!!.secondaryProgress =
            (cacheTime / 100.0f * duration).roundToInt()

        // During a drag, the thumb and the elapsed label stay under the user's control.
        if (!this.isSeekBarTouching) {
            view.findViewById<AppCompatSeekBar>(R.id.seek_bar)!!.progress = time
            view.findViewById<TextView>(R.id.tv_seekBar_start)!!.text = secondMills2Minute(time)
        }
        view.findViewById<TextView>(R.id.tv_seekBar_right)!!.text = secondMills2Minute(duration)
        // Skipping a zero duration avoids a NaN or infinite ratio, and roundToInt throws on NaN.
        // Example: 30000 of 120000 ms gives 25.
        if (duration > 0) {
            view.findViewById<ProgressBar>(R.id.video_progress)!!
                .setProgress(((time * 100.0f) / duration).roundToInt())
        }
        view.findViewById<ProgressBar>(R.id.video_progress)!!.secondaryProgress = cacheTime
    }

    open fun onVideoMute(muteVideo: Boolean) {
        // The argument is not read, so any mute report just hides the mute button.
        view.findViewById<AppCompatImageView>(R.id.video_mute)!!.visibility = View.GONE
    }

    fun onVideoRelease() {
        // Only the progress values reset; the labels, max and secondary progress keep their last
        // values.
        this.mBinding.videoProgress.progress = 0
        this.mBinding.seekBar.progress = 0
    }

}
