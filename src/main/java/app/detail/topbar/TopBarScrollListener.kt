/*
 * Turns list scrolling into a top-bar progress value from 0 to 1 and updates the selected tab on
 * every offset change.
 */
package app.detail.topbar

import com.alibaba.global.floorcontainer.widget.FloorContainerView
import com.taobao.global.detail.components.topbar.TopBarView

class TopBarScrollListener(private val topBar: TopBarView) :
    FloorContainerView.ScrollOffsetListener {
    override fun onOffsetChanged(
        view: FloorContainerView,
        left: Int,
        top: Int,
        oldLeft: Int,
        oldTop: Int
    ) {
        val layoutManager = topBar.layoutManager
        if (layoutManager != null) {
            val firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition()
            // Once past the first item the scroll counts as a full screen width, which forces
            // progress to 1.
            val scroll = if (firstVisibleItemPos > 0) {
                topBar.screenWidth
            } else {
                view.recyclerView.computeVerticalScrollOffset()
            }

            // Progress reaches 1 at 0.4 screen widths; with screenWidth 1080 and scroll 216, 216 *
            // 2.5 / 1080 = 0.5.
            val offsetProportion =
                ((scroll * 2.5f) / (topBar.screenWidth)).coerceIn(0f, 1f)
            topBar.setProgress(offsetProportion)
        }

        // Runs even when the layout manager is null.
        topBar.updateSelectedTab(oldTop)
    }
}
