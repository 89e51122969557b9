/*
 * Shows a swipeable intro of up to three image pages under the route "/starter/intro" and leaves
 * it for the home tab. onCreate inflates the binding, builds the page list, then wires the pager,
 * the indicator and the skip button in that order. The pager callback and the adapter both read
 * introPages, so it is filled before the pager is set up. Tapping skip or dragging past the last
 * page runs finishIntro, which stores the finished flag and opens the home route.
 */
package com.taobao.global.splash.intro

import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import app.platform.PlatformInfo
import app.page.TrackedActivity
import app.splash.ui.binding.FirstEnteredActivityBinding
import app.intro.IntroAdapter
import app.intro.IntroData
import com.taobao.tmoversea.android.R

@Route(path = "/starter/intro")
class FirstEnteredActivity : TrackedActivity() {
    private lateinit var binding: FirstEnteredActivityBinding
    private val adapter = IntroAdapter()
    /**
     * Null only until onCreate assigns it; the pager callback reads it on every scroll and page
     * change.
     */
    private var introPages: List<IntroData>? = null

    override fun isDarkStatusBar() = true

    override fun getPageName(): String {
        return "intro-page"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FirstEnteredActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        introPages = buildIntroPages()
        setupViewPager()
        setupIndicator()
        bindSkipButton()
    }

    /**
     * Each drawable that resolves to null is dropped, so the list can hold fewer than three pages.
     * Pages one and three use the intro_btn_skip_last text and page two uses
     * intro_skip_button_last.
     */
    private fun buildIntroPages(): List<IntroData> {
        val pagesTmp: MutableList<IntroData> = ArrayList<IntroData>()
        var binPicDraw = ContextCompat.getDrawable(this, R.drawable.bg_intro_1)
        if (binPicDraw != null) {
            val introData = IntroData(
                binPicDraw, getString(R.string.intro_btn_skip_last)
            )
            pagesTmp.add(introData)
        }
        binPicDraw = ContextCompat.getDrawable(this, R.drawable.bg_intro_2)
        if (binPicDraw != null) {
            val introData = IntroData(
                binPicDraw, getString(R.string.intro_skip_button_last)
            )
            pagesTmp.add(introData)
        }
        binPicDraw = ContextCompat.getDrawable(this, R.drawable.bg_intro_3)
        if (binPicDraw != null) {
            val introData = IntroData(
                binPicDraw, getString(R.string.intro_btn_skip_last)
            )
            pagesTmp.add(introData)
        }
        return pagesTmp
    }

    private fun setupViewPager() {
        binding.introViewPager2.adapter = adapter
        adapter.setData(introPages ?: ArrayList())
        binding.introViewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // True only while the user's finger is dragging, as reported by
            // onPageScrollStateChanged.
            private var isDragging = false

            override fun onPageScrollStateChanged(state: Int) {
                isDragging = (state == ViewPager2.SCROLL_STATE_DRAGGING)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                if (introPages == null) {
                    finishIntro()
                }
                // Dragging past the last page finishes the intro
                if (position == (introPages?.size!!) - 1 &&
                    isDragging &&
                    positionOffsetPixels == 0)
                {
                    // With three pages this is position 2, where the offset stays 0 because there
                    // is no later page to scroll toward.
                    finishIntro()
                }
            }

            override fun onPageSelected(position: Int) {
                // The button text changes only when the page has non-empty btnTips; otherwise the
                // previous page's text stays.
                introPages?.get(position)?.let {
                    if(!TextUtils.isEmpty(it.btnTips)) {
                        binding.introSkipBtn.text = introPages?.get(position)?.btnTips
                    }
                }
            }
        })
    }

    private fun setupIndicator() {
        // Points the indicator at the same ViewPager2 whose adapter setupViewPager has already
        // set.
        binding.indicator.setViewPager(binding.introViewPager2)
    }

    private fun bindSkipButton() {
        binding.introSkipBtn.setOnClickListener {
            finishIntro()
        }
    }

    /**
     * Shared by the skip button and the drag-past-end check. The flag is written under
     * "introFinished" before the activity closes and the home route opens.
     */
    private fun finishIntro() {
        PlatformInfo.storage.putBoolean("introFinished", true)
        finish()
        ARouter.getInstance().build("/maintab/home").navigation()
    }

    /**
     * Any stop that is not already a finish closes the activity. Unlike finishIntro, this path
     * neither stores the flag nor opens home.
     */
    override fun onStop() {
        super.onStop()
        if (!isFinishing) {
            finish()
        }
    }
}
