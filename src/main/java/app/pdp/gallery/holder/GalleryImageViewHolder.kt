/*
 * Gallery holder for image items: bindImage loads the cover URL and sends clicks to the given
 * callback, and its lifecycle overrides do nothing.
 */
package app.pdp.gallery.holder

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.detail.track.ImageBinder
import com.taobao.global.detail.components.gallery.TMGGalleryDataModel
import com.taobao.tmoversea.android.R

class GalleryImageViewHolder(itemView: View) :
    GalleryBaseViewHolder(itemView) {
    /**
     * Fails at construction if the layout lacks item_gallery_image.
     */
    val imageView =
        itemView.findViewById<AppCompatImageView>(R.id.item_gallery_image)!!

    fun bindImage(
        item: TMGGalleryDataModel.TMGGalleryItem,
        viewImage: () -> Unit
    ) {
        // Non-image items leave the image and any earlier click listener as they were, which
        // carries over when RecyclerView reuses a holder.
        if (item.isImageType) {
            ImageBinder.loadImage(imageView, item.coverUrl)
            imageView.setOnClickListener {
                viewImage.invoke()
            }
        }
    }

    override fun onPageStart() {}

    override fun onPageDestroy() {}

    override fun onPageStop() {}

    override fun onPagePause() {}

    override fun onPageResume() {}

    override fun onPageCreate() {}
}
