/*
 * Scrolls the page to the floor whose key is stored as a String tag on the tapped tab, but only
 * while the top bar allows scrolling.
 */
package app.detail.topbar

import com.google.android.material.tabs.TabLayout
import com.taobao.global.detail.components.topbar.TopBarView

class TopBarTabListener(private val topBar: TopBarView) : TabLayout.OnTabSelectedListener {

    /**
     * Reselecting the current tab scrolls to its floor again.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) = onTabSelected(tab)

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.let {
            if (topBar.scrollAllowed) {
                val key = tab.tag as? String
                if (key != null) {
                    topBar.positionLocator.scrollToFloor(key)
                }
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
}
