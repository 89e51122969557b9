/*
 * Exposes the gallery's state as LiveData derived from the page data model: the items list keeps
 * only images and supported videos, and the other values are computed from that list and from the
 * current index. The video flag and the page indicator text recompute whenever either the list or
 * the index changes. setCurrentItem is the only writer of the index, and image-preview events
 * travel through one shared LiveData.
 */
package com.alibaba.global.detail.components.gallery

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.detail.event.Event2
import app.detail.contract.ImagePreviewContract
import app.detail.contract.PageLiveModel
import app.util.NullSafe.runIfAllNotNull
import com.alibaba.global.detail.arch.lifecycle.TransformationsExt.mapTwo

open class GalleryViewModel(initData: GalleryDataModel) : PageLiveModel<GalleryDataModel>(initData), ImagePreviewContract {

    /**
     * 所有的元素
     * 只保留图片和支持播放的视频
     */
    val items = map2 { it?.bizData?.items?.filter { it.isImageType || it.isSupportedVideo } }

    /**
     * Starting at 0 lets the video mark and the indicator text resolve against the first item
     * before any selection is made.
     */
    private val _currentIndex = MutableLiveData<Int>().apply {
        // 默认首个元素索引
        value = 0
    }

    /**
     * 当前元素的索引
     */
    val currentIndex: LiveData<Int>
        get() = _currentIndex

    /**
     * 图片宽高比
     */
    val imageRatio = map2 { it?.imageRatio }

    /**
     * 画廊元素是否包含视频
     */
    val hasVideoItem = Transformations.map(items) { it?.any { item -> item.isSupportedVideo } ?: false }

    /**
     * 画廊氛围图地址
     */
    val atmosphereUrl = map2 { it?.bizData?.atmosphereImageUrl }

    /**
     * 画廊元素是否包含视频
     */
    val hasVideo = Transformations.map(items) { it?.any { item -> item.isSupportedVideo } ?: false }

    /**
     * 当前 item 是否为视频
     */
    val videoMarkEnabled = mapTwo(items, currentIndex) { list, pos ->
        runIfAllNotNull(list, pos) { items, index ->
            items.getOrNull(index)?.isSupportedVideo
        } ?: false
    }

    /**
     * 当前选中的序号文案
     */
    val pageIndicatorText = mapTwo(currentIndex, items) { pos, list ->
        runIfAllNotNull(pos, list) { index, _items ->
            "${Math.max(1, index + 1)}/${_items.size}"
        }
    }

    /**
     * 设置当前 item
     */
    fun setCurrentItem(pos: Int) {
        // An index not below the list size falls back to 0, and an unloaded list counts as size 0.
        // For example, with 3 items setCurrentItem(5) stores 0, and any call made before the items
        // arrive also stores 0.
        _currentIndex.value = if (pos < (items.value?.size ?: 0)) pos else 0
    }

    private val actions = MutableLiveData<Event2<ImagePreviewContract.ImagePreviewState>>()

    /**
     * It returns the same backing instance on every read, so senders and observers share one event
     * stream.
     */
    override val imagePreview: MutableLiveData<Event2<ImagePreviewContract.ImagePreviewState>>
        get() = actions
}
