package com.taobao.global.detail.widget.gallery

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import app.detail.track.ImageBinder
import app.lib.base.ui.widget.PhotoView
import com.alibaba.global.detail.data.ImagePreviewData

/** The pages of ImageGalleryActivity: each image full size, in the order of images. */
class ImagesZoomPagerAdapter(private val context: Context) : PagerAdapter() {

    val images = mutableListOf<ImagePreviewData>()

    override fun getCount(): Int = images.size

    override fun isViewFromObject(view: View, page: Any): Boolean = view === page

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = PhotoView(context)
        ImageBinder.loadImage(page, images[position].url)
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, page: Any) {
        container.removeView(page as View)
    }
}
