/*
 * Shows a full-screen image gallery built from intent extras: a parcelable image list, a start
 * index and a flag that hides the thumbnail strip. onCreate fills the zoomable pager and, if the
 * strip is shown, the thumbnail RecyclerView with the same list, then jumps to the start index.
 * Page swipes and thumbnail taps both end in updatePosition, which refreshes the counter,
 * description, avatar and nickname, moves the thumbnail selection and records currentPosition.
 * finish returns that index to the caller as the result.
 */
package com.taobao.global.detail.widget.gallery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.alibaba.global.detail.data.ImagePreviewData
import com.taobao.global.detail.R
import app.detail.track.ImageBinder
import app.util2.StatusBarUtil

import java.util.ArrayList

class ImageGalleryActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before the pager gets its adapter or listener.
     */
    private lateinit var viewPagerAdapter: ImagesZoomPagerAdapter
    /**
     * Stays null when the strip is hidden, so every previewAdapter?.let block below does nothing.
     */
    private var previewAdapter: ImagesPreviewAdapter? = null
    /**
     * Null when the intent has no image list; updatePosition then changes nothing.
     */
    private var images: List<ImagePreviewData>? = null
    /**
     * Last page applied by updatePosition and sent back in finish; stays 0 if no page was ever
     * applied.
     */
    private var currentPosition = 0
    private var hidePreview = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setImmersive(this)
        setContentView(R.layout.detail_activity_image_gallery)

        val startPosition = this.intent.getIntExtra(EXTRA_START_POSITION, 0)
        images = this.intent.getParcelableArrayListExtra<ImagePreviewData>(EXTRA_IMAGES)
        // The caller's flag is read with false as the default. The size check then also forces
        // hiding when images is null or empty, not only for one image.
        hidePreview = this.intent.getBooleanExtra(EXTRA_HIDE_PREVIEW, hidePreview)
        // a single image needs no preview strip
        if (!hidePreview && (images?.size ?: 0) <= 1) hidePreview = true

        findViewById<AppCompatTextView>(R.id.button_close)!!.setOnClickListener { onBackPressed() }

        viewPagerAdapter = ImagesZoomPagerAdapter(this)
        findViewById<ZoomFixViewPager>(R.id.pager_gallery)!!.adapter = viewPagerAdapter
        // setting currentItem from a thumbnail tap also reaches updatePosition through this
        // listener, not only user swipes.
        findViewById<ZoomFixViewPager>(R.id.pager_gallery)!!.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                updatePosition(position)
            }
        })

        if (!hidePreview) {
            // A tap only moves the pager; the selection and label updates follow through the page
            // listener.
            previewAdapter = ImagesPreviewAdapter(this) { position ->
                findViewById<ZoomFixViewPager>(R.id.pager_gallery)!!.currentItem = position
            }
            val builder = GapItemDecoration.Builder()
            builder.setGapDimension(this, R.dimen.detail_images_horizontal_padding)
            builder.orientation = GapItemDecoration.Orientation.HORIZONTAL
            val decoration = builder.build()
            findViewById<RecyclerView>(R.id.recycler_previews)!!.addItemDecoration(decoration)
            findViewById<RecyclerView>(R.id.recycler_previews)!!.adapter = previewAdapter
            findViewById<RecyclerView>(R.id.recycler_previews)!!.visibility = View.VISIBLE
        }
        // Both adapters get the list in the same order, so thumbnail i matches page i.
        images?.let {
            previewAdapter?.let { previewAdapter ->
                previewAdapter.urls.clear()
                previewAdapter.urls.addAll(it.map { o -> o.url })
                previewAdapter.notifyDataSetChanged()
            }
            viewPagerAdapter.images.clear()
            viewPagerAdapter.images.addAll(it)
            viewPagerAdapter.notifyDataSetChanged()
            // An out-of-range start, such as 5 with three images, is ignored and leaves the labels
            // unset. ViewPager fires onPageSelected only when the page changes, so for a start of
            // 0 the explicit call is what fills the labels. For other starts updatePosition may
            // run twice, and the second run finds that thumbnail already selected.
            if (startPosition in 0..(it.size - 1)) {
                findViewById<ZoomFixViewPager>(R.id.pager_gallery)!!.setCurrentItem(startPosition, false)
                updatePosition(startPosition)
            }
        }
    }

    /**
     * Every exit, including the close button through onBackPressed, reports currentPosition with
     * RESULT_OK.
     */
    override fun finish() {
        val intent = Intent()
        intent.putExtra(EXTRA_CURRENT_POSITION, currentPosition)
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }

    /**
     * position must be a valid index into images; the indexing below does not check it.
     */
    private fun updatePosition(position: Int) {
        images?.let { images ->
            val imagePreviewData = images[position]
            if (imagePreviewData != null) {
                // The counter is 1-based: position 2 of 5 images reads "3 / 5".
                findViewById<AppCompatTextView>(R.id.text_indicator)!!.text = "${position + 1} / ${images.size}"
                findViewById<AppCompatTextView>(R.id.description)!!.text = imagePreviewData.description
                findViewById<AppCompatTextView>(R.id.description)!!.visibility = if (imagePreviewData.description?.isNotEmpty() == true) View.VISIBLE else View.GONE
                // The avatar load is requested even when avatar is empty; the next line hides the
                // view in that case.
                ImageBinder.loadImageWithResources(findViewById<AppCompatImageView>(R.id.avatar)!!, imagePreviewData.avatar, R.drawable.detail_avatar_default_loading, R.drawable.detail_avatar_default_empty, R.drawable.detail_avatar_default_error, radius = 999f)
                findViewById<ImageView>(R.id.avatar)!!.visibility = if (imagePreviewData.avatar?.isNotEmpty() == true) View.VISIBLE else View.GONE
                findViewById<AppCompatTextView>(R.id.nickname)!!.text = imagePreviewData.nickname
                findViewById<AppCompatTextView>(R.id.nickname)!!.visibility = if (imagePreviewData.nickname?.isNotEmpty() == true) View.VISIBLE else View.GONE
                if (!hidePreview) {
                    previewAdapter?.let { previewAdapter ->
                        if (previewAdapter.selectedPosition != position) {
                            val oldPosition = previewAdapter.selectedPosition
                            previewAdapter.notifyItemChanged(oldPosition, "setSelectedItem")
                            previewAdapter.notifyItemChanged(position, "setSelectedItem")
                            previewAdapter.setSelectedPosition(position)
                        }
                    }
                    // Keeps the selected thumbnail on screen when a swipe moves past the visible
                    // part of the strip.
                    findViewById<RecyclerView>(R.id.recycler_previews)!!.scrollToPosition(position)
                }
                currentPosition = position
            }
        }
    }

    companion object {
        private val EXTRA_IMAGES = "EXTRA_IMAGES"
        private val EXTRA_START_POSITION = "EXTRA_START_POSITION"
        private val EXTRA_HIDE_PREVIEW = "EXTRA_HIDE_PREVIEW"
        private val EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION"

        /**
         * Builds the launch intent without starting it. The caller can start it for a result to
         * receive the position that finish reports.
         */
        fun createIntent(context: Context,
                         images: List<ImagePreviewData>,
                         startPosition: Int,
                         hidePreview: Boolean): Intent {
            val i = Intent(context, ImageGalleryActivity::class.java)

            // The list is copied into an ArrayList because putParcelableArrayListExtra takes only
            // that type.
            val imageItems = ArrayList<ImagePreviewData>()
            imageItems.addAll(images)
            i.putParcelableArrayListExtra(EXTRA_IMAGES, imageItems)
            i.putExtra(EXTRA_START_POSITION, startPosition)
            i.putExtra(EXTRA_HIDE_PREVIEW, hidePreview)
            return i
        }

        fun startWithUrls(context: Context,
                          imgUrls: List<String>,
                          startPosition: Int,
                          hidePreview: Boolean) {
            val i = Intent(context, ImageGalleryActivity::class.java)
            // Each URL becomes an ImagePreviewData with only url given.
            val images = imgUrls.map { url -> ImagePreviewData(url = url) }
            val imageItems = ArrayList<ImagePreviewData>()
            imageItems.addAll(images)
            i.putParcelableArrayListExtra(EXTRA_IMAGES, imageItems)
            i.putExtra(EXTRA_START_POSITION, startPosition)
            i.putExtra(EXTRA_HIDE_PREVIEW, hidePreview)
            // Started without a result request, so the position that finish sets does not reach
            // this caller.
            context.startActivity(i)
        }
    }
}
