/*
 * Full-screen activity that pages through a list of images passed in intent extras, opening at a
 * chosen position and reporting the last selected page when it finishes. createIntent wraps the
 * list in a map under "data" so it travels as a serializable HashMap, and onCreate unwraps it,
 * builds the pager and adapter, then shows the images. A page-change callback keeps
 * currentPosition up to date. finish() writes that position into the result intent through
 * putCurrentPositionExtra, which subclasses may override.
 */
package com.tmall.falsework.imageviewer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewStub
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager2.widget.ViewPager2
import core.platform.ui.statusbar.SystemBarDecorator
import com.taobao.tmoversea.android.R

open class ImageViewer2Activity : AppCompatActivity() {
    /**
     * Read from EXTRA_START_POSITION in onCreate, defaulting to 0 when the extra is absent.
     */
    var startPosition: Int = 0
        private set
    /**
     * Overwritten by the pager's onPageSelected callback and returned to the caller from finish().
     */
    var currentPosition: Int = 0
    var images: List<Any>? = null
        private set
    companion object {
        private const val EXTRA_IMAGES = "EXTRA_IMAGES"
        private const val EXTRA_START_POSITION = "EXTRA_START_POSITION"
        private const val EXTRA_PARAMS = "EXTRA_PARAMS"
        /**
         * Callers pass a List<String>, and the map wrapper gives putExtra a Serializable HashMap
         * that onCreate casts back to Map and reads by the "data" key.
         */
        fun createIntent(context: Context, images: List<String>, startPosition: Int, params: Map<String, Any>?): Intent {
            return Intent(context, ImageViewer2Activity::class.java).apply {
                putExtra(EXTRA_IMAGES, hashMapOf("data" to images))
                putExtra(EXTRA_START_POSITION, startPosition)
                putExtra(EXTRA_PARAMS, hashMapOf("params" to params))
            }
        }
    }

    lateinit var viewPager: ViewPager2
        private set
    lateinit var textIndicator: AppCompatTextView
        private set
    lateinit var viewStub: ViewStub
        private set
    lateinit var buttonClose: AppCompatTextView
        private set

    lateinit var viewPagerAdapter: ImagesZoomPager2Adapter
        private set


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBarDecorator(this).setEnabled(true)
        setContentView(R.layout.activity_image_viewer)
        startPosition = intent.getIntExtra(EXTRA_START_POSITION, 0)
        // The image list is only accepted when it holds no null entries
        images = (intent.getSerializableExtra(EXTRA_IMAGES) as? Map<*, *>)?.get("data")?.let { if (it !is List<*> || it.any { it == null }) null else it as List<Any> }
        viewPager = findViewById<ViewPager2>(R.id.pager_gallery)!!
        textIndicator = findViewById<AppCompatTextView>(R.id.text_indicator)!!
        viewStub = findViewById<ViewStub>(R.id.image_viewer_view_stub)!!
        buttonClose = findViewById<AppCompatTextView>(R.id.button_close)!!
        buttonClose.setOnClickListener {
            onBackPressed()
        }
        // Must run before showImages, which uses viewPagerAdapter; reading that lateinit property
        // earlier throws UninitializedPropertyAccessException.
        initViewPager()
        // When the extra is missing, is not a list or holds a null, images is null and the pager
        // stays empty.
        images?.let {
            showImages(it, startPosition)
        }
    }

    fun showImages(images: List<Any>, startPosition: Int) {
        viewPagerAdapter.setItems(images)
        // An out-of-range start is ignored; for example, 5 with three images leaves the pager on
        // item 0.
        if (startPosition in 0 until images.size) {
            // With smoothScroll false the pager jumps straight to the page without animating
            // through the earlier ones.
            viewPager.setCurrentItem(startPosition, false)
        }


    }

    fun initViewPager() {
        viewPagerAdapter = ImagesZoomPager2Adapter(lifecycle)
        viewPager.adapter = viewPagerAdapter
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currentPosition = position
            }
        })
    }

    /**
     * Subclasses can override this to add more result extras or change the key; the base version
     * stores currentPosition under "EXTRA_CURRENT_POSITION".
     */
    open fun putCurrentPositionExtra(intent: Intent) {
        intent.putExtra("EXTRA_CURRENT_POSITION", currentPosition)
    }

    /**
     * The close button goes through onBackPressed, which by default ends in finish, so every exit
     * returns RESULT_OK with the position.
     */
    override fun finish() {
        val intent = Intent()
        putCurrentPositionExtra(intent)
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }
}
