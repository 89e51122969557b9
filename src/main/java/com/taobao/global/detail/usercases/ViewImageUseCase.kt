/*
 * Launches the image and video gallery activity for a result and remembers which request opened
 * it, so the result can be routed back. Until onActivityResult runs, a pending video request
 * blocks both open methods. onActivityResult reports the gallery's position and player state to
 * the pending image request, then clears both pending fields.
 */
package com.taobao.global.detail.usercases

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.detail.contract.ImagePreviewContract.ImagePreviewState
import app.util.NullSafe
import app.detail.model.state.GallerySource.GalleryData
import com.taobao.global.detail.widget.gallery.ImageVideoGallery2Activity
import com.taobao.global.videocenter.MediaPlayerState

internal class ViewImageUseCase(private val activity: AppCompatActivity) {
    private var pendingImageRequest: GalleryData? = null
    private var pendingVideoRequest: ImagePreviewState? = null

    fun openImageGallery(galleryData: GalleryData) {
        // Only a pending video request blocks this launch; a pending image request is simply
        // replaced.
        if (pendingVideoRequest != null) return

        pendingImageRequest = galleryData
        val intent = ImageVideoGallery2Activity.createIntent(
            activity, galleryData.data, galleryData.startPosition, galleryData.hidePreview,
            galleryData.params
        )
        activity.startActivityForResult(intent, 0)
    }

    fun openVideoGallery(state: ImagePreviewState) {
        if (pendingVideoRequest != null) return

        pendingVideoRequest = state
        val intent = ImageVideoGallery2Activity.createIntent(
            activity, state.images, state.startPosition, state.hidePreview
        )
        activity.startActivityForResult(intent, 0)
    }

    // Hands the gallery's last position and player state back to the image request.
    fun onActivityResult(data: Intent?) {
        // Runs only when an image request with a positionSetter is pending and data is non-null. A
        // missing position extra gives 0.
        NullSafe.runIfAllNotNull(
            pendingImageRequest?.positionSetter,
            data?.getIntExtra("EXTRA_CURRENT_POSITION", 0)
        ) { positionSetter, position ->
            val params = mutableMapOf<String, Any>()
            data?.getParcelableExtra<MediaPlayerState>("EXTRA_STATE")
                ?.let {
                    params["state"] = it
                }
            positionSetter(position, params)
        }
        // Both fields are cleared even when the callback did not run, so the next gallery can
        // open.
        pendingImageRequest = null
        pendingVideoRequest = null
    }
}
