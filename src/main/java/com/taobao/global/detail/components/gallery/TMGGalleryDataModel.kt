/*
 * Holds the gallery component's data: a list of media items plus share fields and an atmosphere
 * image URL, with a style-driven image ratio. Each item classifies itself as image, video,
 * playable video or aliYunSource video by comparing its type and source with GalleryConstants
 * values. It also picks its cover URL from that classification. Every derived value is lazy, so it
 * is computed once on first read and then reused.
 */
package com.taobao.global.detail.components.gallery

import android.text.TextUtils
import app.detail.contract.ComponentData
import app.pdp.detail.component.gallery.constant.GalleryConstants
import java.io.Serializable

class TMGGalleryDataModel : ComponentData<TMGGalleryDataModel.TMGGalleryData>() {

    /**
     * Read once from the style float under the "imageRatio" key, on first access.
     */
    val imageRatio by lazy { getStyleFloat("imageRatio") }

    class TMGGalleryData(val items: List<TMGGalleryItem>? = null,
                         val shareContent: String? = null,
                         val shareTitle: String? = null,
                         val shareImages: List<String>? = null,
                         val atmosphereImageUrl: String? = null) : Serializable

    class TMGGalleryItem(
            /**
             * 多媒体类型（image or video），取值参照GalleryConstants
             */
            val type: String? = null,
            /**
             * 资源来源，取值参照GalleryConstants
             */
            val source: String? = null,
            /**
             * 多媒体地址
             */
            val url: String? = null,
            /**
             * 多媒体的宽
             */
            val width: Int? = null,
            /**
             * 多媒体的高
             */
            val height: Int? = null,
            /**
             * 标清流
             */
            val standardStream: String? = null,
            /**
             * 高清流
             */
            val highStream: String? = null,
            /**
             * 原画流
             */
            val originStream: String? = null,
            /**
             * 封面图
             */
            val coverImgUrl: String? = null,

            val utParams: Map<String, Any?>? = null) : Serializable {

        /**
         * A playable video shows coverImgUrl. An image, or a video that cannot be played, falls
         * back to its own url.
         */
        val coverUrl by lazy { if (isSupportedVideo) coverImgUrl else url }

        /**
         * TextUtils.equals is null-safe and case-sensitive, so an item with a null type is not an
         * image.
         */
        val isImageType by lazy { TextUtils.equals(type, GalleryConstants.Value.imageType()) }

        /**
         * Unlike the image check, this comparison ignores case.
         */
        private val isVideo by lazy { GalleryConstants.Value.videoType().equals(type, true) }

        //是否为支持播放的视频item
        val isSupportedVideo by lazy {
            // All three conditions must hold. For example, an aliYunSource video whose
            // originStream is empty is not playable, and neither is a video whose source is some
            // other non-empty value.
            isVideo &&
                    (TextUtils.isEmpty(source) || source == GalleryConstants.Value.otherSource() || source == GalleryConstants.Value.aliYunSource()) &&
                    !TextUtils.isEmpty(originStream)
        }

        //是否为阿里云来源的视频item
        val isAliYunVideo by lazy { isVideo && source == GalleryConstants.Value.aliYunSource() }
    }
}
