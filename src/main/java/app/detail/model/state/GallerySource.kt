/*
 * Detail contract that publishes gallery state as LiveData of Event2. The state holds the items, a
 * start position, an optional position callback, a preview flag and optional parameters.
 */
package app.detail.model.state

import androidx.lifecycle.LiveData
import app.detail.contract.DetailContract
import app.detail.event.Event2

interface GallerySource : DetailContract {
    fun getGalleryState(): LiveData<Event2<GalleryData>>
    data class GalleryData(
        val data: List<Any>,
        val startPosition: Int,
        val positionSetter: ((Int, Map<String, *>?) -> Unit)?,
        val hidePreview: Boolean,
        val params: Map<String, Any?>?
    ) {
        // create only forwards its arguments in the same order, and images becomes data.
        companion object Factory {
            fun create(
                images: List<Any>,
                startPosition: Int,
                positionSetter: ((Int, Map<String, *>?) -> Unit)?,
                hidePreview: Boolean,
                params: Map<String, Any?>?
            ) = GalleryData(images, startPosition, positionSetter, hidePreview, params)
        }
    }
}
