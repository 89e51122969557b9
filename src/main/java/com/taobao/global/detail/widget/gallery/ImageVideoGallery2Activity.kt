/*
 * Shows a full-screen pager of gallery items in which video entries come first and photo entries
 * (ImagePreviewData) fill the tail, starting from imageStartIndex. onCreate reads the intent and
 * derives imagePreviewData, imageStartIndex and previewHidden, then calls setupViewPager,
 * setupPreviewList and submitImages, in that order, because each reads the state set before it.
 * Page changes flow through updatePageInfo, which refreshes the counter, the author info and the
 * thumbnail strip, and through selectTab. Tab taps and thumbnail taps move the pager back the
 * other way. A video play state can come in through EXTRA_PARAMS and is handed back through
 * putCurrentPositionExtra.
 */
package com.taobao.global.detail.widget.gallery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.detail.track.ImageBinder
import app.util.NullSafe
import com.alibaba.global.detail.data.ImagePreviewData
import com.google.android.material.tabs.TabLayout
import com.taobao.global.detail.components.gallery.TMGGalleryDataModel
import com.taobao.global.videocenter.MediaPlayerState
import com.taobao.tmoversea.android.R
import com.tmall.falsework.imageviewer.ImageViewer2Activity

class ImageVideoGallery2Activity : ImageViewer2Activity() {

    /**
     * Created only in setupPreviewList and only when the strip is not hidden, so every use checks
     * isInitialized first.
     */
    private lateinit var previewAdapter: ImagesPreviewAdapter
    /**
     * Forced true in onCreate when there are one or fewer photo entries, so a single photo never
     * gets a thumbnail strip.
     */
    private var previewHidden = false
        private lateinit var titles: List<String>
    /**
     * The photo entries of images in their original order; the thumbnail strip shows exactly
     * these.
     */
    private var imagePreviewData: List<ImagePreviewData>? = null
    /**
     * Count of leading non-photo items, for example 2 videos and 5 photos give 2. Pager position p
     * maps to thumbnail p - 2, and thumbnail i maps back to pager i + 2.
     */
    private var imageStartIndex = 0
    private var mediaState: MediaPlayerState? = null
    private lateinit var videoFactory: Video2ViewHolderFactory
    /**
     * Cleared while selectTab selects a tab in code, so onTabSelected does not move the pager to
     * the tab's first position.
     */
    private var tabListenerEnabled = true

    /**
     * 设置数据
     */
    private fun submitImages(list: List<Any>, position: Int) {
        // Photo entries are reduced to their URL, while other items such as video entries pass
        // through unchanged for the video factory to bind.
        viewPagerAdapter.setItems(list.map {
            when(it){
                is ImagePreviewData-> it.url
                else -> it
            }
        })
        if (position in 0 until list.size) {
            viewPager.setCurrentItem(position, false)
            updatePageInfo(position)
            // A start index of 0 means there are no leading video items, and then setupViewPager
            // never created tabs.
            if (imageStartIndex!=0) {
                selectTab(position)
            }
        }
    }

    private fun setupViewPager() {
        // mediaState must already be read from the intent here, because the factory copies it into
        // each holder it creates.
        videoFactory = Video2ViewHolderFactory(this, mediaState)
        viewPagerAdapter.registerFactory(TMGGalleryDataModel.TMGGalleryItem::class.java, videoFactory)
        viewPager.adapter = viewPagerAdapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updatePageInfo(position)
                selectTab(position)
            }
        })
        NullSafe.runIfAllNotNull(images,imagePreviewData){
            images, imagePreviewDatas->
            if(images.size > imagePreviewDatas.size && imagePreviewDatas.isNotEmpty()) {
                titles.forEachIndexed { index, title ->
                    findViewById<TabLayout>(R.id.tab_layout)!!.run {
                        val tab = findViewById<TabLayout>(R.id.tab_layout)!!.newTab()
                        tab.text = title
                        // The tag is the first pager position of the tab, and onTabSelected uses
                        // it directly as the pager position.
                        tab.tag = if (index == 0) 0 else imageStartIndex
                        addTab(tab)
                    }
                }
                (findViewById<TabLayout>(R.id.tab_layout))!!.addOnTabSelectedListener(object :
                    TabLayout.OnTabSelectedListener {
                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                    }

                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        tab?.run {
                            if (!tabListenerEnabled) return
                            (tag as? Int)?.let { targetTabIndex ->
                                viewPager.currentItem = targetTabIndex
                            }
                        }
                    }
                })
            }
        }
    }

    override fun putCurrentPositionExtra(intent: Intent) {
        intent.putExtra("EXTRA_CURRENT_POSITION", currentPosition)
        // Only the first video holder created is asked for its state. When it has one, the state
        // is added so the caller can continue playback where it stopped.
        videoFactory.holders.getOrNull(0)?.getPlayState()?.let { state ->
            HashMap<String, Any>().put("state", state)
            intent.putExtra("EXTRA_STATE", state as Parcelable)
        }
        super.putCurrentPositionExtra(intent)
    }

    fun updatePreviewAdapter(previewDataList: List<Any?>) {
        if (::previewAdapter.isInitialized) {
            // Any entry that is not an ImagePreviewData becomes an empty URL, so list positions
            // stay aligned with the thumbnails.
            previewAdapter.setUrls(previewDataList.map { data ->
                (data as? ImagePreviewData)?.url ?: ""
            })
        }
    }

    fun setupPreviewList() {
        if (previewHidden) return
        previewAdapter = ImagesPreviewAdapter(this, object : ImagesPreviewAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Thumbnail indices count only photos, so the offset converts them to pager
                // positions: thumbnail 1 with 2 videos goes to page 3.
                viewPager.setCurrentItem(position + imageStartIndex, false)
            }
        })
        val decoration = GapItemDecoration.Builder().apply {
            setGapDimension(this@ImageVideoGallery2Activity, R.dimen.detail_images_horizontal_padding)
            setOrientation(GapItemDecoration.Orientation.HORIZONTAL)
        }.build()
        findViewById<RecyclerView>(R.id.recycler_previews)!!.addItemDecoration(decoration)
        findViewById<RecyclerView>(R.id.recycler_previews)!!.adapter = previewAdapter
        findViewById<RecyclerView>(R.id.recycler_previews)!!.visibility = View.VISIBLE
    }

    fun updatePageInfo(position: Int) {
        // Reads the same list the pager was filled from, so position is a pager position.
        val data = images?.get(position)
        if (data == null) return

        // One-based counter, for example position 2 of 7 items shows "3 / 7".
        textIndicator.text = "${position + 1} / ${images?.size ?: 0}"

        // Author info is updated only for photo entries. On a video page the views keep whatever
        // the last photo page set.
        if (data is ImagePreviewData) {
            findViewById<AppCompatTextView>(R.id.description)!!.text = data.description
            findViewById<AppCompatTextView>(R.id.description)!!.visibility =
                if (data.description?.isNotEmpty() == true) View.VISIBLE else View.GONE

            ImageBinder.loadImageWithResources(
                findViewById<AppCompatImageView>(R.id.avatar)!!, data.avatar, R.drawable.detail_avatar_default_loading,
                R.drawable.detail_avatar_default_empty, R.drawable.detail_avatar_default_error, radius = 999f
            )
            findViewById<ImageView>(R.id.avatar)!!.visibility =
                if (data.avatar?.isNotEmpty() == true) View.VISIBLE else View.GONE

            findViewById<AppCompatTextView>(R.id.nickname)!!.text = data.nickname
            findViewById<AppCompatTextView>(R.id.nickname)!!.visibility =
                if (data.nickname?.isNotEmpty() == true) View.VISIBLE else View.GONE
        }

        // On a video page the strip is hidden. On a photo page it is shown and its selection
        // follows the pager, for example page 4 with 2 videos selects thumbnail 2.
        if (!previewHidden && position >= imageStartIndex) {
            if (findViewById<RecyclerView>(R.id.recycler_previews)!!.visibility != View.VISIBLE) findViewById<RecyclerView>(R.id.recycler_previews)!!.visibility = View.VISIBLE
            if (::previewAdapter.isInitialized) previewAdapter.setSelectedPosition(position - imageStartIndex)
            findViewById<RecyclerView>(R.id.recycler_previews)!!.scrollToPosition(position - imageStartIndex)
        } else {
            findViewById<RecyclerView>(R.id.recycler_previews)!!.visibility = View.GONE
        }

        // Kept so putCurrentPositionExtra reports the page the user last saw.
        currentPosition = position
    }

    fun selectTab(position: Int) {
        // Tab 0 is the video section and tab 1 is the photo section, matching the order of titles.
        val index = if (position >= imageStartIndex) 1 else 0
        tabListenerEnabled = false
        findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(index)?.run {
            if (!isSelected) {
                select()
            }
        }
        tabListenerEnabled = true
    }

    override fun finish() {
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The extra layout must be inflated before any findViewById for the tab layout, preview
        // list or author views below.
        viewStub.layoutResource = R.layout.detail_activity_image_gallery_wrap
        viewStub.inflate()
        buttonClose.setBackgroundResource(R.drawable.image_gallery_close_bg)
        // Order matters: tab 0 is for videos and tab 1 is for photos, which selectTab relies on.
        titles = listOf(getString(R.string.pdp_gallery_video), getString(R.string.pdp_gallery_photos))

        // Unwraps the nesting written by createIntent, params map under "params", then "state"
        // inside it. It stays null when the extra is absent or has another shape, as with
        // createIntentFromUrls.
        mediaState = (((intent.getSerializableExtra("EXTRA_PARAMS") as? HashMap<*, *>)?.get("params")) as? HashMap<*, *>)?.get("state") as? MediaPlayerState
        previewHidden = intent.getBooleanExtra("EXTRA_HIDE_PREVIEW", false)
        imagePreviewData = images?.filterIsInstance<ImagePreviewData>()
        if (!previewHidden && (imagePreviewData?.size ?: 0) <= 1) previewHidden = true
        // Assumes the photo entries are the tail of images. With 7 items and 5 photos, photos
        // start at pager position 2.
        imageStartIndex = (images?.size ?: 0) - (imagePreviewData?.size ?: 0)
        setupViewPager()
        setupPreviewList()
        if (images != null) {
            submitImages(images!!, startPosition)
        }
        if (imagePreviewData != null) {
            updatePreviewAdapter(imagePreviewData!!)
        }
    }

    companion object {
        fun createIntent(
            context: Context, images: List<Any>, startPosition: Int = 0,
            hidePreview: Boolean = false, params: Map<String, Any?>? = null,
        ): Intent =
            Intent(context, ImageVideoGallery2Activity::class.java).apply {
                // Images and params are each wrapped in a HashMap before being put into the
                // intent, and onCreate reads "params" back out of that map.
                putExtra("EXTRA_IMAGES", hashMapOf("data" to images))
                putExtra("EXTRA_START_POSITION", startPosition)
                putExtra("EXTRA_HIDE_PREVIEW", hidePreview)
                putExtra("EXTRA_PARAMS", hashMapOf("params" to params))
            }

        fun createIntentFromUrls(context: Context, imageUrls: List<String>,
                                 startPosition: Int, hidePreview: Boolean): Intent =
            ImageVideoGallery2Activity::class.java.let { clazz ->
                Intent(context, clazz)
            }.apply {
                // Plain URLs become ImagePreviewData entries, so every item counts as a photo and
                // imageStartIndex becomes 0.
                putExtra("EXTRA_IMAGES", hashMapOf("data" to imageUrls.map { ImagePreviewData(it) }))
                putExtra("EXTRA_START_POSITION", startPosition)
                putExtra("EXTRA_HIDE_PREVIEW", hidePreview)
            }

        fun start(
            context: Context,
            imgUrls: List<String>,
            startPosition: Int = 0,
            hidePreview: Boolean = false
        ) {
            context.startActivity(createIntentFromUrls(context, imgUrls, startPosition, hidePreview))
        }
    }
}
