/*
 * Holds the gallery component's data: a serializable list of media items with sharing fields,
 * where each item lazily works out whether it is an image or a playable video and which cover URL
 * to show. The model also reads an image ratio from its style and parses fast-reach info from
 * extraInfo, each once on first access.
 */
package com.alibaba.global.detail.components.gallery

import android.text.TextUtils
import app.detail.contract.ComponentData
import app.util.fromJsonObject
import java.io.Serializable

open class GalleryDataModel : ComponentData<GalleryDataModel.GalleryData>() {
    public open class GalleryData(
        val items: List<GalleryItem>? = null,
        val shareContent: String? = null,
        val shareTitle: String? = null,
        val shareImages: List<String>? = null,
        val atmosphereImageUrl: String? = null,
    ) : Serializable

    public open class GalleryItem(
        val type: String? = null,
        val source: String? = null,
        val url: String? = null,
        val videoUrl: String? = null,
        val videoInfo: VideoInfo? = null,
    ) : Serializable {
        /**
         * Supported videos take their cover from videoInfo, which is null when videoInfo is
         * missing; images and unsupported videos use url.
         */
        val coverUrl by lazy { if (this.isSupportedVideo) this.videoInfo?.coverImageURL else this.url }
        val isImageType by lazy { TextUtils.equals(type, TYPE_IMAGE) }
        /**
         * This check ignores case, unlike isImageType, so "Video" counts as a video while "Image"
         * is not an image.
         */
        private val isVideo by lazy { TYPE_VIDEO.equals(type, true) }
        val isSupportedVideo by lazy {
            // A null or empty source counts as supported.
            isVideo && (TextUtils.isEmpty(source) || source == SOURCE_YOUTUBE || source == SOURCE_ALI_YUN)
        }
        val isAliYunVideo by lazy {
            isVideo && source == SOURCE_ALI_YUN
        }
        val isMute by lazy {
            // Without videoInfo the item is treated as muted.
            videoInfo == null || !videoInfo.soundPlay
        }
    }

    public open class VideoInfo(
        val videoID: String? = null,
        val coverImageURL: String? = null,
        val soundPlay: Boolean = false,
        val seekWithPlayWhenPause: Boolean = false,
    ) : Serializable

    public open class FastReachInfo(
        val fastReachTip: String? = null,
        val fastReachSectionId: String? = null,
    ) : Serializable

    val imageRatio: Float? by lazy { getStyleFloat("imageRatio") }

    val fastReachInfo: FastReachInfo? by lazy { extraInfo?.fromJsonObject(FastReachInfo::class.java) }

    companion object {
        const val TYPE_VIDEO = "video"
        const val TYPE_IMAGE = "image"
        const val SOURCE_YOUTUBE = "youtube"
        const val SOURCE_ALI_YUN = "aliyun"
    }
}
