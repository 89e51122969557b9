/*
 * Base class for gallery RecyclerView holders that gives every page lifecycle callback and
 * onShown/onHidden an empty body, so subclasses override only what they need.
 */
package app.pdp.gallery.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class GalleryBaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
    PageLifecycle2 {
    var tags: HashMap<String, String>? = null
    override fun onPageStart() {}

    override fun onPageDestroy() {}

    override fun onPageStop() {}

    override fun onPagePause() {}

    override fun onPageResume() {}

    override fun onPageCreate() {}

    open fun onShown() {}

    open fun onHidden() {}

}
