/*
 * Drives one video page of a product gallery: a VideoView plus a mute toggle, attached to a
 * MediaPlayCenter supplied from outside. The host must call setPageVisible(true) and
 * setMediaPlayCenter before bindVideo, because binding returns early on a hidden page and setup
 * dereferences the player with !!. Page lifecycle callbacks post a VideoState (playing flag,
 * aspect ratio, player) to the shared LiveData, save and restore a MediaPlayerState across pause
 * and resume, and pause and resume playback on hide and show. needsSetup lets setupVideo run once
 * per page creation, or again when the view has no player.
 */
package com.taobao.global.detail.components.gallery.viewholder

import android.os.Build
import android.view.View
import android.widget.TextView
import app.detail.event.Event2
import app.pdp.gallery.holder.GalleryBaseViewHolder
import app.pdp.gallery.holder.PlayerStateListener
import app.detail.model.state.VideoSource
import app.detail.track.ProductTracker
import app.video.controller.ControllerTextListener
import app.log.Logger
import com.taobao.global.detail.components.gallery.TMGGalleryDataModel.TMGGalleryItem
import com.taobao.global.videocenter.MediaPlayerState
import com.taobao.global.videocenter.ui.VideoView
import com.taobao.mediaplay.MediaPlayCenter
import com.taobao.tmoversea.android.R
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import org.greenrobot.eventbus.EventBus

/**
 * Gallery page that plays a product video with a mute switch.
 */
class VideoViewHolder constructor(itemView: View) : GalleryBaseViewHolder(itemView) {
    private val videoView = itemView.findViewById<VideoView>(R.id.video_controller)!!
    private val videoMuteSwitch = itemView.findViewById<TextView>(R.id.video_mute_switch)!!
    /**
     * Snapshot taken by savePlayState on pause or handed back through restoreState;
     * restorePlayState replays it only when it is non-null.
     */
    private var playState: MediaPlayerState? = null
    private var fullScreenVideo: PlayerStateListener? = null
    private var mediaPlayCenter: MediaPlayCenter? = null
    /**
     * Set by onPageCreate and cleared at the end of setupVideo, so repeated bindVideo calls on the
     * same page skip the full setup.
     */
    private var needsSetup = true
    /**
     * Records whether the view reported state 1 at the last dispatchPlayState, so onPageResume
     * re-posts only in that case.
     */
    private var wasPlaying = false
    /**
     * Gate for bindVideo; onPagePause clears it and onPageResume sets it.
     */
    private var pageVisible = false
    /**
     * Posted to only when the caller passes a MutableLiveData; with a read-only LiveData or null,
     * every post here does nothing.
     */
    private var stateLiveData: LiveData<Event2<VideoSource.VideoState>>? = null

    /**
     * Returns without change when the page is not visible or the item is not a supported video;
     * the mute switch becomes visible only after setup has run.
     */
    fun bindVideo(item: TMGGalleryItem, fullScreenVideo: PlayerStateListener) {
        if (!pageVisible) {
            return
        }
        if (!item.isSupportedVideo) {
            return
        }
        this.fullScreenVideo = fullScreenVideo
        setupVideo(videoView, item)
        videoMuteSwitch.visibility = View.VISIBLE
    }

    fun getPlayerState(): MediaPlayerState? {
        return videoView?.getPlayState()
    }

    fun getVideoAspectRatio(): Float {
        return videoView.videoAspectRatio
    }

    /**
     * Replays the saved snapshot into the view; with no snapshot yet nothing happens.
     */
    fun restorePlayState() {
        playState?.let {
            Logger.logd("PDP", "VideoViewHolder", "videoHolder,restore play state = $playState")
            videoView.restorePlayState(it)
        }
    }

    /**
     * Passed as a callback to the full-screen listener, so the state reached there is stored and
     * applied back to this view.
     */
    fun restoreState(state: MediaPlayerState) {
        playState = state
        restorePlayState()
    }

    private fun savePlayState() {
        playState = videoView.getPlayState()
    }

    fun setMediaPlayCenter(player: MediaPlayCenter?) {
        mediaPlayCenter = player
    }

    fun setPageVisible(visible: Boolean) {
        pageVisible = visible
    }

    fun setStateLiveData(stateLiveData: LiveData<Event2<VideoSource.VideoState>>?) {
        this.stateLiveData = stateLiveData
    }

    /**
     * 创建用户视频交互埋点监听器
     */
    private fun createVideoTrackListener(): ControllerTextListener {
        return object : ControllerTextListener {
            /**
             * 3秒时记录的视频url
             */
            override fun setTitle(t: String?) {
                // Puts the reported URL, or an empty string when it is null, under videoUrl into
                // the holder's tags and sends a copy; with no tags, an empty map is sent.
                val maps = tags?.apply { put("videoUrl", t ?: "") }?.toMap() ?: mapOf<String, String>()
                ProductTracker.send("/a2w01.pdp.video.3Seconds",maps)
            }
            /**
             * 视频播放完成时记录的视频url
             */
            override fun setSubtitle(str: String?) {
                val maps = tags?.apply { put("videoUrl", str ?: "") }?.toMap() ?: mapOf<String, String>()
                ProductTracker.send("/a2w01.pdp.video.end",maps)
            }

            override fun setTime(t: String?) {
                val maps = tags?.apply { put("videoUrl", t ?: "") }?.toMap() ?: mapOf<String, String>()
                ProductTracker.track("/a2w01.pdp.video.0",maps)
            }
        }
    }

    private fun setupVideo(videoView: VideoView, source: TMGGalleryItem) {
        // Also reruns when the view has lost its player, even if needsSetup is already false.
        if (needsSetup || videoView.mediaPlayer == null) {
            // Starts selected, which means muted, because muteVideo is set to the inverse of
            // isSelected below.
            videoMuteSwitch.isSelected = true
            videoMuteSwitch.text = "\ue6f7"
            // A fresh setup drops any resume that onHidden left pending.
            resumeAfterPause = false
            // Releases a player left over from an earlier binding before attaching
            // mediaPlayCenter, which must already be set or the !! throws.
            if (videoView.mediaPlayer != null) {
                videoView.releaseVideo()
                videoView.mediaPlayer = null
            }
            this.videoView.mediaPlayer = mediaPlayCenter!!
            videoView.videoCoverImage = source.coverUrl
            videoView.videoUrl = source.originStream
            videoView.visibility = View.VISIBLE
            //用户埋点渲染
            videoView.videoUserTrackEvent = createVideoTrackListener()
            val exposureMaps =  tags ?: mapOf<String, String>()
            ProductTracker.send("/a2w01.pdp.video.0",exposureMaps)
            // On a full-screen click, hands the current play state and restoreState to the
            // listener; the play state must be non-null for the !! to pass.
            videoView.setOnFullScreenClickEvent = {
                val state = videoView.getPlayState()
                fullScreenVideo?.onPlayerStateChanged(state!!, this::restoreState)
            }
            videoView.muteVideo = !videoMuteSwitch.isSelected
            // Toggles selection and mute together: selected means muted and unselected means sound
            // on, and the icon text follows the selection.
            videoMuteSwitch.setOnClickListener { it ->
                videoMuteSwitch.isSelected = !it.isSelected
                videoView.muteVideo = !it.isSelected
                if(it.isSelected){
                    videoMuteSwitch.text = "\ue6f7"
                } else {
                    videoMuteSwitch.text = "\ue6f5"
                }
            }

            needsSetup = false
        }
    }

    fun dispatchPlayState() {
        // Posts playing=true only when the view's state equals 1 and false for any other state;
        // wasPlaying mirrors the value that was posted.
        if (videoView.state == 1) {
            (stateLiveData as? MutableLiveData)?.postValue(Event2<VideoSource.VideoState>(
                VideoSource.VideoState(
                    true,
                    getVideoAspectRatio(),
                    mediaPlayCenter
                )
            ))
            wasPlaying = true
        } else {
            (stateLiveData as? MutableLiveData)?.postValue(Event2<VideoSource.VideoState>(
                VideoSource.VideoState(
                    false,
                    getVideoAspectRatio(),
                    mediaPlayCenter
                )
            ))
            wasPlaying = false
        }
    }

    /**
     * Reports not playing and stops the video, so any earlier playback is cleared when the page
     * starts.
     */
    override fun onPageStart() {
        (stateLiveData as? MutableLiveData)?.postValue(Event2<VideoSource.VideoState>(
            VideoSource.VideoState(
                false,
                getVideoAspectRatio(),
                mediaPlayCenter
            )
        ))
        videoView.stopVideo()
        wasPlaying = false
    }

    override fun onPageDestroy() {
        dispatchPlayState()
    }

    override fun onPageStop() {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Reports not playing and saves the state before releasing the view so that restorePlayState
     * can replay it, then hides the page so bindVideo ignores calls until resume.
     */
    override fun onPagePause() {
        (stateLiveData as? MutableLiveData)?.postValue(Event2<VideoSource.VideoState>(
            VideoSource.VideoState(
                false,
                getVideoAspectRatio(),
                mediaPlayCenter
            )
        ))
        savePlayState()
        videoView.releaseVideo()
        Logger.logd("PDP", "VideoViewHolder", "onPagePause currentPage=${videoView.context}")
        pageVisible = false
    }

    /**
     * Restores the snapshot, re-posts the play state only if the video was playing at the last
     * dispatch, marks the page visible and reattaches the player, which must not be null.
     */
    override fun onPageResume() {
        restorePlayState()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
            && wasPlaying
        ) {
            dispatchPlayState()
        }
        pageVisible = true
        videoView.mediaPlayer = mediaPlayCenter!!
    }

    override fun onPageCreate() {
        needsSetup = true
    }

    /**
     * Set by onHidden when it paused a playing video, so onShown resumes only what onHidden
     * paused.
     */
    private var resumeAfterPause = false
    override fun onShown() {
        if (resumeAfterPause) {
            videoView.playVideo()
        }
    }

    override fun onHidden() {
        // Without a player there is nothing to pause, and any pending resume is dropped.
        if (mediaPlayCenter == null) {
            resumeAfterPause = false
            return
        }
        resumeAfterPause = videoView.state == 1
        if (resumeAfterPause) {
            videoView.pauseVideo()
        }
    }
}
