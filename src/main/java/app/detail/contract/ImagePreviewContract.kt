/*
 * Publishes image preview requests as Event2 values; ImagePreviewState bundles the images with a
 * start index, an optional Int callback and a hide flag.
 */
package app.detail.contract

import androidx.lifecycle.LiveData

import app.detail.event.Event2

import com.alibaba.global.detail.data.ImagePreviewData

interface ImagePreviewContract : DetailContract {
    val imagePreview: LiveData<Event2<ImagePreviewState>>

    data class ImagePreviewState(
        val images: List<ImagePreviewData>,
        val startPosition: Int = 0,
        val positionSetter: ((Int) -> Unit)? = null,
        val hidePreview: Boolean = false
    ) {
        companion object {
            /**
             * Maps each URL string to ImagePreviewData in order, so startPosition points at the
             * same image in both lists.
             */
            fun create(images: List<String>, startPosition: Int = 0, positionSetter: ((Int) -> Unit)? = null, hidePreview: Boolean = false): ImagePreviewState {
                return ImagePreviewState(images.map { ImagePreviewData(it) }, startPosition, positionSetter, hidePreview)
            }
        }
    }
}
