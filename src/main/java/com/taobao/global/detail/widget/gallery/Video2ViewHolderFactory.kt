/*
 * Creates the pager page that plays a gallery video and keeps each created holder in holders so
 * the activity can read the first one's play state. Every holder gets a player holder from
 * ServiceHub tied to the given lifecycle owner, along with the play state passed in from the
 * launching intent. The holder pauses its video on detach and resumes it on reattach only if it
 * was playing. Its annotated lifecycle methods save the play state on pause and restore it on
 * resume.
 */
package com.taobao.global.detail.widget.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import app.ui.holder.ViewHolderFactory2
import app.log.Logger
import app.video.player.MediaHolderSource
import app.video.player.MediaPlayerHolder
import com.taobao.global.detail.components.gallery.TMGGalleryDataModel
import com.taobao.global.videocenter.MediaPlayerState
import com.taobao.global.videocenter.ui.VideoView
import com.taobao.tmoversea.android.R
import com.tmall.falsework.imageviewer.BaseViewHolder
import com.tmall.falsework.servicehub.ServiceHub

class Video2ViewHolderFactory(
    private val lifecycleOwner: LifecycleOwner,
    private val mediaPlayerState: MediaPlayerState?
) :
    ViewHolderFactory2<Video2ViewHolderFactory.VideoViewHolder> {
    class VideoViewHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * Set on detach so that reattaching does not start a video the user had not been playing.
         */
        private var wasVideoPlaying = false
        var playerWrapper: MediaPlayerHolder? = null
        private val videoController = itemView.findViewById<VideoView>(R.id.video_controller)!!
        /**
         * Snapshot taken by savePlayState and applied again by restorePlayState. Until the first
         * pause it is null and nothing is restored.
         */
        private var resumeState: MediaPlayerState? = null

        /**
         * Start state copied from the factory. bindVideo applies it each time data is bound.
         */
        var mediaState: MediaPlayerState? = null

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPagePause() {
            savePlayState()
            videoController.pauseVideo()
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onPageResume() {
            // The saved state is restored before play starts, so playback continues from the
            // paused point rather than from the start.
            restorePlayState()
            videoController.playVideo()
        }

        fun savePlayState() {
            resumeState = videoController.getPlayState()
        }

        fun getPlayState() = videoController?.getPlayState()

        fun restorePlayState() {
            resumeState?.let {
                Logger.log("PDP", "VideoViewHolderFactory", "videoHolder,restore play state = $it")
                videoController.restorePlayState(it)
            }
        }

        override fun onViewAttached() {
            if (wasVideoPlaying) videoController.playVideo()
        }

        override fun onViewDetached() {
            videoController.state.run {
                // state 1: the video is playing
                wasVideoPlaying = this == 1
                if (wasVideoPlaying) {
                    videoController.pauseVideo()
                }
            }
        }

        override fun bindData(data: Any) {
            when (data) {
                is TMGGalleryDataModel.TMGGalleryItem -> {
                    // Items that are not gallery items, and gallery items without a supported
                    // video, leave the view unbound.
                    if (data.isSupportedVideo) bindVideo(
                        videoController,
                        data
                    )
                }
            }
        }

        fun bindVideo(
            videoHolder: VideoView,
            data: TMGGalleryDataModel.TMGGalleryItem
        ) {
            videoHolder.run {
                // Connects the view to the player from the lifecycle-scoped holder, which stays
                // null if createViewHolder did not set it.
                mediaPlayer = playerWrapper?.playCenter
                videoCoverImage = data.coverUrl
                mode = 1
                videoUrl = data.originStream
                visibility = View.VISIBLE
                mediaState?.let {
                    restorePlayState(it)
                }
            }
        }
    }

    /**
     * Holds every holder created, in creation order. The activity reads only index 0.
     */
    val holders = ArrayList<VideoViewHolder>(1)

    override fun createViewHolder(parent: ViewGroup): VideoViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.detail_gallery_video, parent,
            false
        )
        return VideoViewHolder(view).also {
            // Setting the player holder before the holder is returned makes it available to
            // bindVideo on the first bind.
            it.playerWrapper = ServiceHub.getLifecycleService(
                MediaHolderSource::class.java, lifecycleOwner
            ).getHolder()
            it.mediaState = mediaPlayerState
            holders.add(it)
        }
    }
}
