/*
 * Exposes gallery data to the page as LiveData derived through map2 and tracks the selected item
 * through ObservableFields. items keeps only images and playable videos, and firstVideoItem and
 * imageItems are mapped from that list. selectItem updates the index, current item, full-screen
 * and windowed flags and the indicator text. Both view methods pass setCurrentItem to
 * GalleryData.create as a callback, so paging in the gallery re-enters selectItem. A
 * MediaPlayerState in the callback data is forwarded to the listener stored by
 * viewFullScreenVideo. Four event LiveData objects back the VideoSource, ImagePreviewContract,
 * GallerySource and TrackingSource contracts.
 */
package com.taobao.global.detail.components.gallery

import androidx.arch.core.util.Function
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.common.item.Floor
import app.detail.event.Event2
import app.detail.contract.ImagePreviewContract
import app.detail.contract.PageLiveModel
import app.detail.model.state.GallerySource
import app.detail.model.state.TrackingSource
import app.detail.model.state.VideoSource
import com.taobao.global.videocenter.MediaPlayerState
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import java.util.HashMap

class TMGGalleryViewModel(initData: TMGGalleryDataModel) : PageLiveModel<TMGGalleryDataModel>(initData), VideoSource, ImagePreviewContract, GallerySource, TrackingSource {

    //可展示的item（图片或支持播放的视频）
    val items = map2 { it?.bizData?.items?.filter { it.isImageType || it.isSupportedVideo } }

    val atmosphereUrl = map2 { it?.bizData?.atmosphereImageUrl }

    val imageRatio = map2 { it?.imageRatio }

    //第一个支持播放视频的item
    val firstVideoItem = Transformations.map(items, FirstVideoFinder)

    /**
     * Transformations.map recomputes this list whenever items changes, keeping only its image
     * entries.
     */
    val imageItems = Transformations.map(items, ImageItemFilter)

    /**
     * setFullScreen keeps this flag and windowedFlag as opposites.
     */
    val fullScreenFlag = ObservableField<Boolean>()

    val windowedFlag = ObservableField<Boolean>()

    //指示器文字
    val indicatorText = ObservableField<String>()

    //当前内容的下标
    val currentIndex = ObservableField<Int>().apply { set(0) }

    //当前内容是否是图片
    val currentIsImage = ObservableField<Boolean>().apply { set(false) }

    //当前item
    private var currentItem: TMGGalleryDataModel.TMGGalleryItem? = null

    /**
     * Returned as the VideoSource play LiveData.
     */
    val contentEvents = MediatorLiveData<Event2<VideoSource.VideoState>>()
    private val mediaEvents = MutableLiveData<Event2<ImagePreviewContract.ImagePreviewState>>()
    private val actionEvents = MutableLiveData<Event2<GallerySource.GalleryData>>()
    private val fullScreenEvents = MutableLiveData<Event2<TrackingSource.TrackingData>>()

    //当前item是（0：图片，1：非图片，null：无当前item）
    val itemKind
        get() = if (currentItem != null) if (currentItem?.isImageType == true || firstVideoItem == null) 0 else 1 else null

    //当前item是否是支持播放的视频（0：不支持播放，null：支持播放或无当前item）
    val supportedVideoFlag
        get() = if (currentItem != null) if (currentItem?.isSupportedVideo == true || firstVideoItem == null) null else 0 else null

    override fun getTrackingData() = fullScreenEvents

    override fun getVideoPlayLiveData() = contentEvents

    override fun getGalleryState() = actionEvents

    override val imagePreview get() = mediaEvents

    /**
     * Returns a new object on every call.
     */
    override fun getChangePayload(other: Floor): Any? {
        return Any()
    }

    /**
     * Wraps the params in TrackingData and posts them with setValue, which LiveData requires to
     * run on the main thread.
     */
    fun postFullScreenParams(params: HashMap<String, String?>) {
        getTrackingData().value = Event2(TrackingSource.TrackingData(params))
    }

    /**
     * Any other TMGGalleryViewModel counts as the same item, whatever its data.
     */
    override fun sameItem(other: Floor): Boolean {
        return other is TMGGalleryViewModel
    }

    /**
     * Stored by viewFullScreenVideo and invoked from setCurrentItem.
     */
    private var stateListener: ((MediaPlayerState) -> Unit)? = null
    /**
     * currentIsImage becomes null when there is no current item.
     */
    fun setFullScreen(flag: Boolean) {
        fullScreenFlag.set(flag)
        windowedFlag.set(!flag)
        currentIsImage.set(currentItem?.isImageType)
    }

    /**
     * Does nothing while items has no value.
     */
    fun selectItem(index: Int) {
        items.value?.apply {
            // The index is stored before the range check. An index past the end therefore updates
            // currentIndex but leaves currentItem and the indicator unchanged.
            currentIndex.set(index)
            if (index < size) {
                currentItem = get(index)
                if (get(index).isSupportedVideo) {
                    setFullScreen(true)
                    // A playable video shows this fixed string instead of a position count.
                    indicatorText.set("\uE6F5")
                } else {
                    setFullScreen(false)
                    //有视频item时，指示器不计入视频item
                    if (firstVideoItem.value != null) {
                        // With five items including a video, index 3 gives "3/4". Without a video,
                        // index 3 gives "4/5".
                        indicatorText.set("$index/${size - 1}")
                    } else {
                        indicatorText.set("${index + 1}/$size")
                    }
                }
            }
        }
    }

    //切换item，并把播放状态回调给监听者
    fun setCurrentItem(index: Int, data: Map<String, *>?) {
        selectItem(index)
        // A missing "state" entry, or a value of another type, yields null, and the listener is
        // not called.
        val state = data?.get("state") as? MediaPlayerState
        if (state != null) {
            stateListener?.invoke(state)
        }
    }

    fun viewFullScreenVideo(items: ArrayList<Any>, index: Int, data: Map<String, Any?>?, listener: ((MediaPlayerState) -> Unit)?) {
        this.stateListener = listener
        // Replaces any earlier listener before opening the gallery, so later state changes reach
        // only this caller.
        getGalleryState().value = Event2(GallerySource.GalleryData.create(items, index, this::setCurrentItem, false, data))
    }

    /**
     * Leaves stateListener as it was, so a listener from an earlier full-screen view can still
     * receive states.
     */
    fun viewImageVideo(items: ArrayList<Any>, index: Int, data: Map<String, Any?>?) {
        getGalleryState().value = Event2(GallerySource.GalleryData.create(items, index, this::setCurrentItem, false, data))
    }

    object FirstVideoFinder : Function<List<TMGGalleryDataModel.TMGGalleryItem>, TMGGalleryDataModel.TMGGalleryItem?> {
        override fun apply(input: List<TMGGalleryDataModel.TMGGalleryItem>): TMGGalleryDataModel.TMGGalleryItem? {
            // Returns null when the list has no playable video.
            return input.firstOrNull { it.isSupportedVideo }
        }
    }

    object ImageItemFilter : Function<List<TMGGalleryDataModel.TMGGalleryItem>, List<TMGGalleryDataModel.TMGGalleryItem>> {
        override fun apply(input: List<TMGGalleryDataModel.TMGGalleryItem>): List<TMGGalleryDataModel.TMGGalleryItem> {
            // Keeps list order and drops every non-image item.
            return input.filter { it.isImageType }
        }
    }
}
