/*
 * Feeds a ViewPager2 gallery with image and video pages built from a list of gallery items.
 * Full-screen requests are reported through the fullScreenEvent callback as a MediaPlaybackModel.
 * Every view holder it creates is kept in holders, so the page-level methods fan out to all
 * created pages. The resumed flag lets video holders created later start with the current page
 * visibility. lifecycleOwner must be assigned before the first video page is created, because it
 * is read to look up the shared media play center.
 */
package com.taobao.global.detail.components.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import app.detail.event.Event2
import app.pdp.gallery.MediaPlaybackModel
import app.pdp.gallery.holder.GalleryBaseViewHolder
import app.pdp.gallery.holder.GalleryImageViewHolder
import app.pdp.gallery.holder.PageLifecycle2
import app.pdp.gallery.holder.PlayerStateListener
import app.detail.model.state.VideoSource
import app.video.player.MediaHolderSource
import com.alibaba.global.detail.data.ImagePreviewData
import com.taobao.global.detail.components.gallery.viewholder.VideoViewHolder
import com.taobao.global.videocenter.MediaPlayerState
import com.taobao.tmoversea.android.R
import com.tmall.falsework.servicehub.ServiceHub

class GalleryViewPager2Adapter(
    private val fullScreenEvent: (MediaPlaybackModel) -> Unit
) : RecyclerView.Adapter<GalleryBaseViewHolder>() {

    /**
     * Set by onResume and cleared by onPause; it is read when a new video holder is created.
     */
    private var resumed = false

    lateinit var lifecycleOwner: LifecycleOwner

    var extraParams: HashMap<String, String>? = null

    /**
     * Grows by one for each created holder and is only emptied by destroyAll; recycled holders are
     * not added twice, since onCreateViewHolder runs once per holder.
     */
    val holders: MutableList<PageLifecycle2> = mutableListOf()
    private val items: MutableList<TMGGalleryDataModel.TMGGalleryItem> = mutableListOf()
    val countDownData = MutableLiveData<Event2<VideoSource.VideoState>>()

    override fun getItemCount(): Int = items.size

    /**
     * Type 0 marks a supported video and type 1 marks everything else; onCreateViewHolder relies
     * on exactly these two values.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < items.size) {
            when {
                items[position].isSupportedVideo -> 0
                else -> 1
            }
        } else {
            super.getItemViewType(position)
        }
    }

    fun releaseAll() {
        holders.forEach {
            it.onPageStart()
        }
    }

    private fun openFullScreen(it: MediaPlayerState?, index: Int, cb: ((MediaPlayerState) -> Unit)?) {
        fullScreenEvent(MediaPlaybackModel().apply {
            this.items = buildPreviewList()
            this.position = index
            this.title = "ActionViewImageVideo_VIDEO"
            this.playerState = it
            this.stateListener = cb
        })
    }

    /**
     * Keeps only image items, wrapped with their cover URL, and supported videos; coverUrl must be
     * non-null for image items, or the !! throws.
     */
    private fun buildPreviewList(): ArrayList<Any> {
        val list = arrayListOf<Any>()
        items.forEach {
            when {
                it.isImageType -> {
                    list.add(ImagePreviewData(it.coverUrl!!))
                }
                it.isSupportedVideo -> {
                    list.add(it)
                }
            }
        }
        return list
    }

    override fun onBindViewHolder(holder: GalleryBaseViewHolder, position: Int) {
        holder.apply {
            tags = extraParams
        }
        when (holder) {
            is GalleryImageViewHolder -> {
                holder.bindImage(items[position]) {
                    fullScreenEvent(MediaPlaybackModel().apply {
                        this.items = buildPreviewList()
                        this.position = position
                        this.title = "ActionViewImageVideo_IMAGE"
                        // Passes the player state of the first created holder when that holder is
                        // a video page, and null otherwise; the list cannot be empty here, because
                        // this holder was added when it was created.
                        this.playerState = (holders[0] as? VideoViewHolder)?.getPlayerState()
                    })
                }
            }
            is VideoViewHolder -> {
                holder.bindVideo(
                    items[position],
                    PositionStateListener(position)
                )
            }
        }
    }

    inner class PositionStateListener(val position: Int) : PlayerStateListener {
        override fun onPlayerStateChanged(state: MediaPlayerState, cb: (MediaPlayerState) -> Unit) {
            openFullScreen(state, position, cb)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryBaseViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.detail_gallery_video, parent, false)
                VideoViewHolder(view).apply {
                    holders.add(this)
                    setStateLiveData(countDownData)
                    // The play center comes from lifecycleOwner's MediaHolderSource lifecycle
                    // service and is null when that service returns no holder.
                    setMediaPlayCenter(
                        ServiceHub.getLifecycleService(MediaHolderSource::class.java, lifecycleOwner)
                            .getHolder()?.playCenter)
                    setPageVisible(resumed)
                }
            }

            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.detail_gallery_image, parent, false)

                GalleryImageViewHolder(view).apply {
                    holders.add(this)
                }
            }


            else -> {
                // Any view type other than the two produced by getItemViewType is rejected.
                throw IllegalArgumentException("no compatible ViewHolder")
            }
        }
    }

    fun stopAll() {
        holders.forEach {
            it.onPageCreate()
        }
    }

    fun destroyAll() {
        holders.forEach {
            it.onPageStop()
        }
        // After every holder is notified, the list is emptied, so later page-level calls reach
        // only holders created afterwards.
        holders.clear()
    }

    fun onPause() {
        resumed = false
        holders.forEach {
            it.onPagePause()
        }
    }

    fun onResume() {
        resumed = true
        holders.forEach {
            it.onPageResume()
        }
    }

    override fun onViewAttachedToWindow(holder: GalleryBaseViewHolder) {
        holder.onShown()
    }

    override fun onViewDetachedFromWindow(holder: GalleryBaseViewHolder) {
        holder.onHidden()
    }

    fun detachAll() {
        holders.forEach {
            it.onPageDestroy()
        }
    }

    fun setItems(items: List<TMGGalleryDataModel.TMGGalleryItem>) {
        // Equal lists skip the rebind; otherwise the contents are replaced and every page is
        // rebound through notifyDataSetChanged.
        if (this.items == items) {
            return
        }
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }
}
