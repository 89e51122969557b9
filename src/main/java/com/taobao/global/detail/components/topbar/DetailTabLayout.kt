/*
 * Shows the detail page's top tabs on a Material TabLayout. setData rebuilds the tabs from
 * TopBarDataModel items and tags each tab with its item's id. adjustTabPadding then spreads spare
 * screen width over the tabs, using the width estimated by allTextMinWidth. setTabAlpha fades the
 * tab text, indicator and background together.
 */
package com.taobao.global.detail.components.topbar

import android.content.Context
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.detail.track.DisplayUtil2
import com.alibaba.global.detail.components.topbar.TopBarDataModel
import com.google.android.material.tabs.TabLayout
import com.taobao.tmoversea.android.R
import kotlin.math.roundToInt

class DetailTabLayout(context: Context, attrs: AttributeSet) : TabLayout(context, attrs) {

    val tabHorizontalPadding = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        3f,
        resources.displayMetrics
    ).roundToInt()

    val screenWidth = DisplayUtil2.screenWidth(context)

    val indicatorColor = ContextCompat.getColor(context, R.color.detail_top_tab_color)

    fun setTabAlpha(alpha: Float) {
        // Maps 0..1 to 0..255; for example, 0.5 gives 127.5, which rounds to 128.
        val alphaInt = (alpha * 255).roundToInt()

        for (i in 0 until tabCount) {
            val textView = getTabAt(i)?.customView as? TextView
            textView?.setTextColor(textView.textColors.withAlpha(alphaInt))
        }

        // Keeps the indicator's RGB bits and puts alphaInt in the top byte as the new alpha.
        setSelectedTabIndicatorColor((indicatorColor and 0xffffff) or (alphaInt shl 24))

        // mutate keeps this alpha change from reaching other drawables that share the background's
        // state.
        background?.mutate()?.alpha = alphaInt
    }

    fun selectTabAt(position: Int) {
        getTabAt(position)?.apply {
            // Skipping a tab that is already selected avoids firing reselect callbacks.
            if (!isSelected) {
                select()
            }
        }
    }

    fun setData(tabData: List<TopBarDataModel.Item>) {
        removeAllTabs()

        tabData.forEach { data ->
            val tab = newTab()
            tab.setCustomView(R.layout.detail_tab_layout_item)
            (tab.customView as? TextView)?.text = data.tabName
            tab.tag = data.id
            addTab(tab)
        }

        // This has to run after the tabs are added, because the padding uses tabCount and the
        // strip's children.
        adjustTabPadding(tabData)
    }

    // Spreads the width left over on screen evenly as horizontal padding of every tab.
    fun adjustTabPadding(tabData: List<TopBarDataModel.Item>) {
        if (tabData.isNotEmpty()) {
            val totalTabWidth = allTextMinWidth(tabData)
            // Example: a screen of 1080, text of 600, 4 tabs and a base of 9 give 9 + 480/8 = 69
            // on each side; wider text keeps only the base padding.
            val tabPadding = if (totalTabWidth <= screenWidth) {
                tabHorizontalPadding +
                        ((screenWidth - totalTabWidth) / (tabCount * 2f)).roundToInt()
            } else {
                tabHorizontalPadding
            }

            val slidingTabStrip = getChildAt(0) as ViewGroup
            repeat(slidingTabStrip.childCount) {
                slidingTabStrip.getChildAt(it).setPadding(tabPadding, 0, tabPadding, 0)
            }
        }
    }

    fun allTextMinWidth(tabData: List<TopBarDataModel.Item>): Int {
        return if (tabData.isNotEmpty()) {
            val textPaint = TextPaint()
            textPaint.textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                14f,
                resources.displayMetrics
            )

            // The names are joined with the default ", " separator and measured at 14sp, so the
            // separators count toward the width.
            val textWidth =
                textPaint.measureText(tabData.joinToString(transform = { it.tabName }))
            // For example, 300 px of text and 3 tabs at 9 px give 327.
            textWidth.roundToInt() + tabHorizontalPadding * tabData.size
        } else {
            0
        }
    }
}
