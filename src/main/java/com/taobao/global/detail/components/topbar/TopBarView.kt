/*
 * Shows a tab strip over a FloorContainerView: the selected tab tracks the floor under the bar,
 * and PositionLocator can jump the list to a floor. attach must run first. It stores the container
 * and its LinearLayoutManager, registers scrollListener, hides the tabs and picks an initial tab.
 * bindFloors supplies tabs and floors, pairs each tab with a floor index and updates
 * PositionLocator. updateSelectedTab maps the floor under the bar to a tab, either directly or
 * debounced through DispatchHandler.
 */
package com.taobao.global.detail.components.topbar

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.detail.contract.BasePageModel
import app.util.NullSafe
import app.common.item.Floor
import app.detail.topbar.TopBarScrollListener
import app.detail.topbar.TopBarTabListener
import com.alibaba.global.detail.components.topbar.TopBarDataModel
import com.alibaba.global.floorcontainer.widget.FloorContainerView
import com.taobao.tmoversea.android.R
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

class TopBarView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    internal var floorContainer: FloorContainerView? = null
    internal var layoutManager: LinearLayoutManager? = null
    internal var positionLocator = PositionLocator()
    private var floorItems: List<Pair<TopBarDataModel.Item, Int>> = arrayListOf()

    /**
     * The value -1 is never a real progress, so the first setProgress call, including attach's
     * setProgress(0F), always applies.
     */
    private var progress = -1f
    val screenWidth = resources.displayMetrics.widthPixels
    private var offset: Int = 0
    internal var scrollAllowed = true
    private val tab_layout: DetailTabLayout by lazy { findViewById<DetailTabLayout>(R.id.tab_layout)!! }
    private val bottom_mask: View by lazy { findViewById<View>(R.id.bottom_mask)!! }
    internal val dispatchHandler by lazy {
        DispatchHandler(this)
    }

    fun attach(floorContainer: FloorContainerView, toolbar: View) {
        this.floorContainer = floorContainer
        layoutManager = floorContainer.recyclerView.layoutManager as? LinearLayoutManager
        floorContainer.addOffsetListener(scrollListener)
        setProgress(0F)
        updateSelectedTab(null)
    }

    internal fun setProgress(value: Float) {
        if (value != progress) {
            tab_layout.setTabAlpha(value)
            // mutate keeps this alpha change from reaching other drawables that share the
            // background's state. For example, a value of 0.5 gives alpha 128.
            bottom_mask.background?.mutate()?.let {
                it.alpha = (255 * value).roundToInt()
            }
            val visibility = if (value == 0f) View.INVISIBLE else View.VISIBLE
            tab_layout.visibility = visibility
            bottom_mask.visibility = visibility
            progress = value
        }
    }

    private fun selectTab(position: Int) {
        // This ignores -1, and the Int.MAX_VALUE that updateSelectedTab leaves when no tab
        // matched.
        if (position !in floorItems.indices) {
            return
        }
        // scrollAllowed is false only while selectTabAt runs, so code that reads it during
        // tab-selection callbacks sees a programmatic selection.
        scrollAllowed = false
        tab_layout.selectTabAt(position)
        scrollAllowed = true
    }

    fun bindFloors(list: List<TopBarDataModel.Item>?, floors: List<Floor>?) {
        if (list != null && floors != null) {
            tab_layout.setData(list)
            // Each tab is paired with the index of the first floor whose componentKey equals its id, or
            // -1 if none matches.
            floorItems = list.map {
                val index =
                    floors.indexOfFirst { floor -> (floor as? BasePageModel<*>)?.componentKey == it.id }
                it to index
            }
            positionLocator.updateFloors(floors)
        }
    }

    internal fun updateSelectedTab(afterFloorTranslationY: Int?) {
        floorContainer?.let {
            var position = -1
            val afterFloorBottom = it.recyclerView.let { recyclerView ->
                if (afterFloorTranslationY != null) recyclerView.height + afterFloorTranslationY
                else null
            }
            // With a translation given, the list's bottom edge is moved by that translation. Once
            // the edge reaches the bar's bottom, the last scrollable floor from PositionLocator is
            // chosen.
            if (afterFloorBottom != null && afterFloorBottom <= bottom + offset) {
                position = positionLocator.position ?: -1
            } else {
                // Otherwise, the target is the first laid-out child whose translated bottom lies
                // below the bar. Its adapter position is the first visible position plus its child
                // index.
                layoutManager?.run {
                    val firstIndex = findFirstVisibleItemPosition()
                    for (i in 0 until childCount) {
                        val bottom = (getChildAt(i)?.bottom ?: Int.MIN_VALUE) +
                                (afterFloorTranslationY ?: 0)
                        if (bottom > this@TopBarView.bottom + offset) {
                            position = firstIndex + i
                            break
                        }
                    }
                }
            }
            if (position >= 0) {
                // tabIndex + 1 wraps to Int.MIN_VALUE on the first pass
                var tabIndex = Int.MAX_VALUE
                // Tabs are checked in order, and the last one that passes the range test wins.
                // With floor indices 0, 3 and 7 and a position of 5, tab 0 matches, tab 1 matches
                // 1..5 and tab 2 fails 2..5, so tab 1 is selected.
                floorItems.forEachIndexed { index, pair ->
                    if (pair.second in tabIndex + 1..position) {
                        tabIndex = index
                    }
                }
                selectTab(tabIndex)
            }
        }
    }

    internal inner class PositionLocator {
        private var floorIds: List<String>? = null
        private var floorId: String? = null
        var position: Int? = null

        fun updateFloors(floors: List<Floor>?) {
            // floorIds keeps the componentKeys of non-scrollable floors only. position is the
            // index of the last scrollable floor, or -1 if there is none, and floorId is that
            // floor's key.
            floorIds = floors?.mapNotNull {
                (it as? BasePageModel<*>)?.run {
                    if (!isScrollable) componentKey else null
                }
            }
            position = floors?.let {
                // previous() returns the element before the cursor, so nextIndex() then gives that
                // element's index. With five floors where only index 3 is scrollable, the result
                // is 3.
                with(it.listIterator(it.size)) {
                    var index: Int = -1
                    while (hasPrevious()) {
                        if (previous().isScrollable) {
                            index = nextIndex()
                            break
                        }
                    }
                    index
                }
            }
            floorId = position?.let {
                (floors?.getOrNull(it) as? BasePageModel<*>)?.componentKey
            }
        }

        fun scrollToFloor(id: String) {
            // The last scrollable floor is shown by scrolling to the last item and shifting the
            // container up by its height minus the bar height.
            if (floorId == id) {
                floorContainer?.let {
                    layoutManager?.run {
                        scrollToPosition(itemCount - 1)
                    }
                    it.updateOffsets(0, -it.height + height)
                }
            } else {
                // Other ids are looked up in floorIds and scrolled to just below the bar. Unknown
                // ids do nothing.
                floorIds?.indexOf(id)?.takeIf {index->
                    index > -1
                }?.let { index->
                    NullSafe.runIfAllNotNull(layoutManager, floorContainer) { manager, container ->
                        manager.scrollToPositionWithOffset(index, height)
                        container.updateOffsets(0, 0)
                        scrollWhenLaidOut(container, manager, index)
                    }
                }
            }
        }

        private fun scrollWhenLaidOut(
            container: FloorContainerView,
            manager: LinearLayoutManager, index: Int
        ) {
            // after the next layout pass, pull the target floor up to the bottom of the bar
            // if it still starts below it
            container.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    manager.findViewByPosition(index)?.top?.takeIf { top->
                        top > height
                    }?.let { top->
                        container.updateOffsets(0, height - top)
                    }
                    // Because the listener removes itself, the adjustment runs after a single
                    // layout pass. If the target view is not laid out, nothing moves.
                    container.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    val scrollListener = TopBarScrollListener(this)

    init {
        orientation = VERTICAL
        LinearLayout.inflate(context, R.layout.detail_top_bar_view, this)
        tab_layout.addOnTabSelectedListener(TopBarTabListener(this))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing the listener before adding it keeps it from being added a second time when
        // attach already added it.
        floorContainer?.let {
            it.removeOffsetListener(scrollListener)
            it.addOffsetListener(scrollListener)
        }
    }

    override fun onDetachedFromWindow() {
        floorContainer?.removeOffsetListener(scrollListener)
        super.onDetachedFromWindow()
    }

    /**
     * Debounces tab updates. Setting pendingPosition schedules message 1 after 200 ms unless one
     * is already waiting, so later values only replace the pending one, and null cancels it. The
     * host is held weakly, so a message that arrives after the view is gone does nothing.
     */
    internal class DispatchHandler(host: TopBarView): Handler() {

        private val hostRef = WeakReference(host)
        var pendingPosition: Int? = null
            set(value) {
                field = value
                if (value == null) {
                    removeMessages(1)
                } else if (!hasMessages(1)) {
                    sendEmptyMessageDelayed(1, 200)
                }
            }

        override fun handleMessage(msg: Message) {
            hostRef.get()?.let { host ->
                pendingPosition?.let {
                    host.updateSelectedTab(it)
                }
                pendingPosition = null
            }
        }
    }
}
