/*
 * Stacks a placeholder, a collapsible header, a tab bar and a pager of lists in one frame, and
 * moves them vertically as a sticky header when nested scrolls arrive from the current page's
 * list. Measuring records the four child heights and derives the range the tab may move in,
 * minOffset to maxOffset. Layout places each child at a top taken from its child index and the
 * matching offset field. Scrolling and collapse/expand move children directly with
 * offsetTopAndBottom and keep those fields in step, so a later layout gives the same positions.
 * After each change the pin state is recomputed and the listener is told, but only when some value
 * differs from the last ones sent.
 */
package app.ui.sticky;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.search.ui.ScrollWrapperView;

import com.taobao.android.searchbaseframe.business.srp.list.uikit.PartnerRecyclerView;
import com.taobao.android.searchbaseframe.xsl.page.rtl.RtlViewPager;

import java.util.ArrayList;

/**
 * Acts only as a nested-scrolling parent, taking vertical scrolls from any descendant, including
 * the lists inside pager pages.
 */
public class XslPageLayout extends FrameLayout implements NestedScrollingParent2 {

    /**
     * transWrapper  顶部占位View
     * topWrapper  顶部外透View
     * tabWrapper  吸底View
     * viewPager  ViewPager
     */
    public ScrollWrapperView transWrapper;

    public ScrollWrapperView topWrapper;

    public ScrollWrapperView tabWrapper;

    public RtlViewPager viewPager;

    /**
     * Children that need a second, exact measure pass: always the pager, and others only when a
     * parent spec is not EXACTLY and the child uses MATCH_PARENT.
     */
    public final ArrayList<View> measuredChildren = new ArrayList<>(1);

    //顶吸纵向滚动偏移量
    public int topOffset, tabOffset;

    //顶吸纵向滚动最小偏移量、最大偏移量, 最小值为顶部的透明占位高度，最大值为其具有的间距高度
    public int minOffset, maxOffset;

    //底部的距离，恒定为ViewPager距离顶部的距离
    public int bottomOffset;

    //透明占位参数
    public int transHeight = 0;

    //分别代表顶部占位，Header部分，Tab部分，主内容部分高度
    public int measuredTransHeight, measuredTopHeight, measuredTabHeight, measuredViewPagerHeight;
    //偏移量是否已根据当前高度计算过
    public boolean layoutDirty = false;
    //顶/吸纵向滚动的吸附位置
    private static final int PIN_STATE_TOP = 0;
    /**
     * TOP means the header is fully expanded (tab at maxOffset), BOTTOM means it is fully
     * collapsed (tab at minOffset), and CENTER is anything between.
     */
    private static final int PIN_STATE_CENTER = 1;
    private static final int PIN_STATE_BOTTOM = 2;

    public int pinState = PIN_STATE_TOP;
    public int lastPinState = PIN_STATE_TOP;
    /**
     * Snapshot of the values last sent to the listener, compared in notifyCallback so that
     * unchanged states are not sent again.
     */
    public int lastTransHeight, lastTopOffset, lastTopHeight, lastTabOffset, lastTabHeight, lastBottomOffset;

    public OffsetListener callback;

    /**
     * Receives onPageSelected from the pager; the other pager events are not forwarded to it.
     */
    public ViewPager.OnPageChangeListener vpListener;

    public int lastViewPagerHeight;

    public int lastScrollY;

    /**
     * Lists keyed by page position, filled by addRecycler; nested scrolls are steered using the
     * entry chosen by setCurrent.
     */
    public final SparseArray<PartnerRecyclerView> recyclerMap = new SparseArray<>();

    public PartnerRecyclerView currentRecycler = null;

    /**
     * Stops any fling on every registered list except the current one and scrolls it to its top,
     * since scrollBy with -Integer.MAX_VALUE stops at the top. Lists that are not attached are
     * skipped.
     */
    public void resetRecyclerScroll() {
        for (int i = 0; i < recyclerMap.size(); ++i) {
            PartnerRecyclerView child = recyclerMap.valueAt(i);
            if (child != currentRecycler && child.isAttachedToWindow()) {
                child.stopScroll();
                child.scrollBy(0, -Integer.MAX_VALUE);
            }
        }
    }



    public XslPageLayout(Context context) {
        this(context, null);
    }

    public XslPageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public XslPageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    public void selectPage(int currentIndex, boolean smoothScroll) {
        // While the header is not fully collapsed, the target page's list is scrolled to its top
        // first, so the page appears from its start under the header.
        if (getPinState() != PIN_STATE_BOTTOM) {
            PartnerRecyclerView recyclerView = recyclerMap.get(currentIndex);
            if (recyclerView != null && recyclerView.isAttachedToWindow()) {
                recyclerView.scrollBy(0, -Integer.MAX_VALUE);
            }
        }
        viewPager.setCurrentItem(currentIndex, smoothScroll);
    }

    /**
     * @param top    padding.top
     * @param bottom padding.bottom
     */
    public void setTopPadding(int top, int bottom) {
        topWrapper.setPadding(0, top, 0, bottom);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // On each ACTION_DOWN, any running nested scroll is stopped; false is always returned, so
        // touches are never intercepted and go to the children.
        final boolean action_down = MotionEventCompat.getActionMasked(ev) == ev.ACTION_DOWN;
        if (action_down) stopAllNestedScroll();

        return false;
    }

    public final void stopAllNestedScroll() {
        topWrapper.stopNestedScroll(View.SCROLL_AXIS_HORIZONTAL);
        tabWrapper.stopNestedScroll(View.SCROLL_AXIS_HORIZONTAL);
        transWrapper.stopNestedScroll(View.SCROLL_AXIS_HORIZONTAL);
        if (currentRecycler != null) {
            currentRecycler.stopNestedScroll(View.SCROLL_AXIS_HORIZONTAL);
        }
    }

    //更新吸附状态（顶部、中部、底部）
    public final void updatePinState() {
        // The minOffset test runs first, so when minOffset equals maxOffset the state is always
        // BOTTOM.
        if (tabOffset == minOffset) {
            pinState = PIN_STATE_BOTTOM;
        } else if (tabOffset == maxOffset) {
            pinState = PIN_STATE_TOP;
        } else {
            pinState = PIN_STATE_CENTER;
        }
        notifyCallback();
    }

    public static ViewPager.OnPageChangeListener getVpListener(XslPageLayout xslPageLayout) {
        return xslPageLayout.vpListener;
    }

    public final void initViews() {
        final Context context = getContext();

        transWrapper = new ScrollWrapperView(context);
        topWrapper = new ScrollWrapperView(context);
        tabWrapper = new ScrollWrapperView(context);
        viewPager = new RtlViewPager(context);

        // Children are added in the order that getChildTop relies on: 0 placeholder, 1 header, 2
        // tab, 3 pager. The placeholder gets transHeight, which is 0 at this point.
        this.addView(transWrapper, LayoutParams.MATCH_PARENT, transHeight);
        this.addView(topWrapper, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.addView(tabWrapper, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.addView(viewPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Splitting is turned off so that one gesture is not sent to two children at once.
        this.setMotionEventSplittingEnabled(false);

        viewPager.setOffscreenPageLimit(1);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(getVpListener(XslPageLayout.this)!= null){
                    getVpListener(XslPageLayout.this).onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 开始切换页面时，未吸底则重置其它页面RecyclerView的滚动位置
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    return;
                }
                if (PIN_STATE_BOTTOM != getPinState()) {
                    resetRecyclerScroll();
                }
            }
        });
    }

    private int getPaddingTopWithForeground() {
        return getPaddingTop();
    }

    private int getPaddingBottomWithForeground() {
        return getPaddingBottom();
    }

    private int getPaddingLeftWithForeground() {
        return getPaddingLeft();
    }

    private int getPaddingRightWithForeground() {
        return getPaddingRight();
    }

    /**
     * 获取当前bottom,比如item滚动到最底部
     */
    public boolean isAtBottom() {
        // With no current list this reports true; otherwise true once the list can no longer
        // scroll down.
        return currentRecycler == null || !currentRecycler.canScrollVertically(1);
    }

    /**
     * 获取当前top,比如item滚动到最顶部
     */
    public boolean isAtTop() {
        // When the range is empty (header no taller than the placeholder), the header cannot move,
        // so being at the top depends only on the current list. With no list this counts as top.
        if (minOffset == maxOffset) {
            if (currentRecycler == null) {
                return true;
            }
            return !currentRecycler.canScrollVertically(-1);
        } else {
            return tabOffset == maxOffset;
        }
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int count = getChildCount();
        // Same rule as a plain frame layout: a second pass is needed when either parent dimension
        // is not exact.
        final boolean measureMatchParentChildren =
                MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY ||
                        MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY;
        measuredChildren.clear();

        int maxWidth = 0;
        int maxHeight = 0;

        int childState = 0;

        for (int i = 0; i < count; ++i) {
            final View child = getChildAt(i);
            if (GONE == child.getVisibility()) continue;
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Measuring the header with an UNSPECIFIED height lets it take its full content
            // height, even when that is taller than this layout.
            if (child == topWrapper) {
                // 顶部View的高度以UNSPECIFIED测量
                measureChildWithMargins(child, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            childState = combineMeasuredStates(childState, child.getMeasuredState());

            // The pager is always measured again below, because its first measure used the whole
            // parent height.
            if (child == viewPager) {
                measuredChildren.add(child);
            } else if (measureMatchParentChildren) {
                if (lp.width == LayoutParams.MATCH_PARENT || lp.height == LayoutParams.MATCH_PARENT) {
                    measuredChildren.add(child);
                }
            }
        }

        // Account for padding too
        maxWidth += getPaddingLeftWithForeground() + getPaddingRightWithForeground();
        maxHeight += getPaddingTopWithForeground() + getPaddingBottomWithForeground();

        // Check against our minimum height and width
        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
        maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());

        final Drawable drawable = getForeground();
        if (drawable != null) {
            maxHeight = Math.max(maxHeight, drawable.getMinimumHeight());
            maxWidth = Math.max(maxWidth, drawable.getMinimumWidth());
        }

        setMeasuredDimension(resolveSizeAndState(maxWidth,
                widthMeasureSpec,
                childState),
                resolveSizeAndState(maxHeight,
                        heightMeasureSpec,
                        childState << MEASURED_HEIGHT_STATE_SHIFT));

        final int childrenCount = measuredChildren.size();
        if (childrenCount < 1) {
            // No expensive measure passes needed, just leave on the way.
            //没有需要特别测量的View，直接返回
        } else {
            for (int i = 0; i < childrenCount; i++) {
                final View child = measuredChildren.get(i);
                final MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                final int childWidthMeasureSpec = lp.width == LayoutParams.MATCH_PARENT ?
                        MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredWidth() -
                                getPaddingLeftWithForeground() - getPaddingRightWithForeground() -
                                lp.leftMargin - lp.rightMargin), MeasureSpec.EXACTLY) :
                        getChildMeasureSpec(widthMeasureSpec,
                                getPaddingLeftWithForeground() + getPaddingRightWithForeground() +
                                        lp.leftMargin + lp.rightMargin,
                                lp.width);

                final int childHeightMeasureSpec;

                if (child == viewPager) {
                    // The pager gets the parent height minus the placeholder and tab heights,
                    // exactly, so it fills the screen when the header is collapsed. Example: 2000
                    // - 100 - 120 = 1780, and collapsed it starts at 100 + 120 = 220 and ends at
                    // 2000.
                    childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - transWrapper.getMeasuredHeight() - tabWrapper.getMeasuredHeight(), MeasureSpec.EXACTLY);
                } else {
                    childHeightMeasureSpec = lp.height == LayoutParams.MATCH_PARENT ?
                            MeasureSpec.makeMeasureSpec(Math.max(0, getMeasuredHeight() -
                                    getPaddingTopWithForeground() - getPaddingBottomWithForeground() -
                                    lp.topMargin - lp.bottomMargin), MeasureSpec.EXACTLY) :
                            getChildMeasureSpec(heightMeasureSpec,
                                    getPaddingTopWithForeground() + getPaddingBottomWithForeground() +
                                            lp.topMargin + lp.bottomMargin,
                                    lp.height);
                }
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            }
        }

        // Heights are stored first so that updateOffsets uses this pass's sizes.
        updateMeasuredHeights();
        updateOffsets();
    }

    /**
     * Any change among the four heights clears layoutDirty, so the next updateOffsets recomputes
     * the range; when nothing changed, the offsets are kept.
     */
    public final void updateMeasuredHeights() {
        if (measuredTransHeight != transWrapper.getMeasuredHeight()) {
            measuredTransHeight = transWrapper.getMeasuredHeight();
            layoutDirty = false;
        }
        if (measuredTopHeight != topWrapper.getMeasuredHeight()) {
            measuredTopHeight = topWrapper.getMeasuredHeight();
            layoutDirty = false;
        }
        if (measuredTabHeight != tabWrapper.getMeasuredHeight()) {
            measuredTabHeight = tabWrapper.getMeasuredHeight();
            layoutDirty = false;
        }
        if (measuredViewPagerHeight != viewPager.getMeasuredHeight()) {
            measuredViewPagerHeight = viewPager.getMeasuredHeight();
            layoutDirty = false;
        }
    }

    //最大高度＋透明占位高度数值之间折中
    public final void updateOffsets() {
        if (layoutDirty) return;

        // Example: placeholder 100, header 500 gives maxOffset 500 and minOffset 100. With a
        // header of 80, both are 100 and the header cannot collapse.
        maxOffset = Math.max(measuredTransHeight, measuredTopHeight);
        minOffset = measuredTransHeight;

        layoutDirty = true;
        // The pin state is kept across a resize. TOP with tab height 120 gives topOffset 0,
        // tabOffset 500, bottomOffset 620; BOTTOM gives 100, -400, 220; CENTER clamps the old
        // tabOffset into the new range and hangs the header and pager off it.
        if (pinState == PIN_STATE_TOP) {
            topOffset = maxOffset - measuredTopHeight;
            tabOffset = maxOffset;
            bottomOffset = maxOffset + measuredTabHeight;
        } else if (pinState == PIN_STATE_CENTER) {
            tabOffset = clampToOffsetRange(tabOffset);
            topOffset = tabOffset - measuredTopHeight;
            bottomOffset = tabOffset + measuredTabHeight;
        } else {
            tabOffset = minOffset;
            topOffset = minOffset - measuredTopHeight;
            bottomOffset = minOffset + measuredTabHeight;
        }

        notifyCallback();
    }

    /**
     * Keeps a tab position within minOffset..maxOffset, e.g. 50 becomes 100 and 600 becomes 500
     * for the range 100..500.
     */
    public final int clampToOffsetRange(int tabOffset) {
        if (tabOffset < minOffset) {
            return minOffset;
        }
        if (tabOffset > maxOffset) {
            return maxOffset;
        }
        return tabOffset;
    }

    public final int clampTopOffset(int topOffset) {
        // min is the header top at which its bottom meets the placeholder's bottom. When the
        // header is shorter than the placeholder, min is positive and is always returned, so the
        // header stays bottom-aligned to it. Otherwise the top is clamped to min..0, e.g. -400..0
        // for 100 and 500.
        final int min = measuredTransHeight - measuredTopHeight;
        if (min > 0) return min;

        if (topOffset < min) {
            return min;
        } else if (topOffset > 0) {
            return 0;
        } else {
            return topOffset;
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren(l, t, r, b);
    }

    public void layoutChildren(int left, int top, int right, final int bottom) {
        final int count = getChildCount();
        final int parentLeft = getPaddingLeftWithForeground();
        final int parentRight = right - left - getPaddingRightWithForeground();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // Gravity.TOP | Gravity.CENTER_HORIZONTAL
                final int width = child.getMeasuredWidth();
                final int height = child.getMeasuredHeight();

                // Each child is centered horizontally within the padding; margins shift it, but
                // the vertical position ignores both gravity and top margin.
                int childLeft = parentLeft + (parentRight - parentLeft - width) / 2
                        + lp.leftMargin - lp.rightMargin;

                int childTop = getChildTop(i);
                child.layout(childLeft, childTop, childLeft + width, childTop + height);
            }
        }
    }

    /**
     * A top is looked up by child index, not by which view it is, so the add order in initViews
     * must not change. A fifth child makes layout throw.
     */
    public final int getChildTop(int position) {
        switch (position) {
            case 0:
                return 0;
            case 1:
                return topOffset;
            case 2:
                return tabOffset;
            case 3:
                return bottomOffset;
            default:
                throw new IllegalStateException("You can't add view to XslPageLayout");
        }
    }

    /**
     * Each shift and set method moves one child without a relayout and then records the move in
     * its offset field. The field is updated last because set computes its delta from the old
     * value, and a zero delta does nothing. onScrollChanged is called with the scroll position
     * unchanged.
     */
    public void shiftBottomOffset(int delta) {
        if (delta == 0) return;
        ViewCompat.offsetTopAndBottom(viewPager, delta);
        onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY());
        bottomOffset += delta;
    }

    public void setBottomOffset(int bottom) {
        int delta = bottom - bottomOffset;
        if (delta == 0) return;
        ViewCompat.offsetTopAndBottom(viewPager, delta);
        onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY());
        bottomOffset = bottom;
    }

    public void shiftTabOffset(int delta) {
        if (delta == 0) return;
        ViewCompat.offsetTopAndBottom(tabWrapper, delta);
        onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY());
        tabOffset += delta;
    }

    public void setTabOffset(int tab) {
        int delta = tab - tabOffset;
        if (delta == 0) return;
        ViewCompat.offsetTopAndBottom(tabWrapper, delta);
        onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY());
        tabOffset = tab;
    }

    public void shiftTopOffset(int delta) {
        if (delta == 0) return;
        ViewCompat.offsetTopAndBottom(topWrapper, delta);
        onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY());
        topOffset += delta;
    }

    public void setTopOffset(int top) {
        int delta = top - topOffset;
        if (delta == 0) return;
        ViewCompat.offsetTopAndBottom(topWrapper, delta);
        onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY());
        topOffset = top;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes, int type) {
        // Only a purely vertical axis is accepted; a scroll that also reports the horizontal axis
        // is refused, and the equality test makes that so.
        return (nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL);
    }


    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        //nothing,just enable nested scroll
    }


    @Override
    public void onStopNestedScroll(View target, int type) {

    }


    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // A positive dy (content moving up) collapses the header first; only what scrollContent
        // did not take goes on to the child.
        if (dy > 0) {
            // 向上滚动，优先自己滚动
            consumed[1] = scrollContent(dy);
        } else {
            // 向下滚动，根据Content的是否能够继续向下滚动，决定是否优先Content的向下滚动
            if (currentRecycler != null && currentRecycler.canScrollVertically(-1)) {
                //子View滚动,优先子View
                notifyCallback();
            } else {
                consumed[1] = scrollContent(dy);
            }
        }

    }


    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // 当自己的顶部和吸顶已经到最大值了，那么我不用了，让看内部的
        if (currentRecycler != null && target != currentRecycler && currentRecycler.canScrollVertically(-1) && currentRecycler.isAttachedToWindow()) {
            currentRecycler.scrollBy(0, dyUnconsumed);
        } else {
            int scrollContentDone = scrollContent(dyUnconsumed);
            // Nothing moved anywhere: the header is at a bound and the list took nothing, so the
            // list's scroll is stopped.
            if (scrollContentDone == 0 && dyConsumed == 0 && currentRecycler != null) {
                currentRecycler.stopScroll();
            }
        }
    }

    // 滚动
    public final int scrollContent(int dyUnconsumed) {
        if (dyUnconsumed == 0) {
            return 0;
        } else {
            // The tab moves against dy and is clamped to its range; the header's top is clamped on
            // its own. Example: tab 500, dy 30 gives newTab 470 and returns 30, with tab and pager
            // moved up 30. At tab 100, a further dy 30 returns 0.
            final int newTab = clampToOffsetRange(tabOffset - dyUnconsumed);
            final int scrollDone = tabOffset - newTab;
            shiftTabOffset(-scrollDone);
            shiftBottomOffset(-scrollDone);
            final int newTop = clampTopOffset(topOffset - dyUnconsumed);
            shiftTopOffset(-(topOffset - newTop));

            updatePinState();
            return scrollDone;
        }

    }

    /**
     * Lists are brought to their tops before the header moves. If the current list is detached,
     * the method returns before any offset changes.
     */
    public void collapse() {
        stopAllNestedScroll();
        resetRecyclerScroll();
        if (currentRecycler != null) {
            if (!currentRecycler.isAttachedToWindow()) return;
            currentRecycler.stopScroll();
            currentRecycler.scrollBy(0, -Integer.MAX_VALUE);
        }
        collapseOffsets();
    }

    // 收缩上部，把当前页面的子View完完全全的显示出来
    public final void collapseOffsets() {
        // The tab and pager move together to minOffset, and the header goes to its lowest allowed
        // top (clampTopOffset of the smallest value). Example: -400 for 100 and 500.
        int delta = minOffset - tabOffset;
        shiftTabOffset(delta);
        shiftBottomOffset(delta);
        final int newTop = clampTopOffset(-Integer.MAX_VALUE);
        shiftTopOffset(-(topOffset - newTop));
        updatePinState();
    }

    /**
     * Same order of steps as collapse, with the header moved to its expanded position instead.
     */
    public void expand() {
        stopAllNestedScroll();
        resetRecyclerScroll();
        if (currentRecycler != null) {
            if (!currentRecycler.isAttachedToWindow()) return;
            currentRecycler.stopScroll();
            currentRecycler.scrollBy(0, -Integer.MAX_VALUE);
        }
        expandOffsets();
    }

    public final void expandOffsets() {
        // The tab and pager move together to maxOffset, and the header goes back to top 0 (or
        // bottom-aligned to the placeholder when shorter).
        int delta = maxOffset - tabOffset;
        shiftTabOffset(delta);
        shiftBottomOffset(delta);
        // 0 clamps to the highest allowed header top.
        final int newTop = clampTopOffset(0);
        shiftTopOffset(-(topOffset - newTop));
        updatePinState();
    }

    public void setTopBackground(int color) {
        topWrapper.setBackgroundColor(color);
    }

    public void setTabBackground(int color) {
        tabWrapper.setBackgroundColor(color);
    }

    public void setCurrent(int currentItem) {
        // A position with no registered list sets currentRecycler to null, and nested scrolls then
        // move only the header.
        currentRecycler = recyclerMap.get(currentItem);
        notifyCallback();
    }

    public void setCallback(OffsetListener callback) {
        this.callback = callback;
    }

    public void notifyCallback() {
        if (callback == null) {
            return;
        }
        // headerScrollOffset is 0 when fully expanded and negative when collapsed, e.g. 100 - 500
        // = -400. tabScrollOffset adds the list's total scroll to how far the header has
        // collapsed, e.g. 300 - (-400) = 700, or 400 with no list.
        int headerScrollOffset = tabOffset - maxOffset;
        int tabScrollOffset = currentRecycler != null ? (currentRecycler.getTotalScrollOffset() - headerScrollOffset) : -headerScrollOffset;
        // The listener is called only when at least one sent value differs from the snapshot; the
        // snapshot is refreshed just before the call.
        if (this.measuredTransHeight == lastTransHeight && this.topOffset == lastTopOffset
                && this.measuredTopHeight == lastTopHeight && this.tabOffset == lastTabOffset
                && this.measuredTabHeight == lastTabHeight && this.bottomOffset == lastBottomOffset
                && this.measuredViewPagerHeight == lastViewPagerHeight
                && this.pinState == lastPinState
                && lastScrollY == tabScrollOffset) {
            return;
        }
        lastScrollY = tabScrollOffset;
        lastTransHeight = measuredTransHeight;
        lastTopOffset = topOffset;
        lastTopHeight = measuredTopHeight;
        lastTabOffset = tabOffset;
        lastTabHeight = measuredTabHeight;
        lastBottomOffset = bottomOffset;
        lastViewPagerHeight = measuredViewPagerHeight;
        lastPinState = pinState;
        callback.onOffsetsChanged(headerScrollOffset, tabScrollOffset,
                measuredTransHeight,
                topOffset,
                measuredTopHeight,
                tabOffset,
                measuredTabHeight,
                bottomOffset,
                measuredViewPagerHeight,
                pinState);
    }

    public void setVPCallback(ViewPager.OnPageChangeListener listener) {
        vpListener = listener;
    }

    public int getPinState() {
        return pinState;
    }

    public int getTopHeight() {
        return topWrapper.getHeight();
    }

    public int getTabHeight() {
        return tabWrapper.getHeight();
    }

    public int getBottomOffset() {
        return bottomOffset;
    }


    public int getViewPagerHeight() {
        return viewPager.getHeight();
    }


    public ScrollWrapperView getTransWrapper() {
        return transWrapper;
    }

    public ScrollWrapperView getTopWrapper() {
        return topWrapper;
    }

    public ScrollWrapperView getTabWrapper() {
        return tabWrapper;
    }

    public RtlViewPager getViewPager() {
        return viewPager;
    }

    public OffsetListener getCallback() {
        return callback;
    }

    public void addRecycler(int position, RecyclerView recyclerView) {
        // The cast means any list that is not a PartnerRecyclerView makes this throw
        // ClassCastException. A second list for the same position replaces the first.
        recyclerMap.put(position, (PartnerRecyclerView) recyclerView);
    }


    /**
     * Receives the header offset (0 or less), the combined content scroll, and then the current
     * heights, offsets and pin state, in the same order as notifyCallback computes them.
     */
    public interface OffsetListener {
        void onOffsetsChanged(int headerOffset, int contentScrollY,
                              int transHeight,
                              int topOffset,
                              int topHeight,
                              int tabOffset,
                              int tabHeight,
                              int bottomOffset,
                              int viewPagerHeight,
                              int pinState);

    }

    public int getTransHeight() {
        return transHeight;
    }

    public void setTransHeight(int i) {
        transHeight = i;
        // Setting the layout params requests a new layout, and the new height then flows through
        // onMeasure into updateMeasuredHeights and updateOffsets.
        transWrapper.getLayoutParams().height = transHeight;
        transWrapper.setLayoutParams(transWrapper.getLayoutParams());
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Below Lollipop false is returned at once. Otherwise the frame layout's default is used,
        // and a missing method is logged and treated as not consumed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        try {
            return super.onNestedPreFling(target, velocityX, velocityY);
        } catch (NoSuchMethodError e) {
            Log.e("XslPageLayout", "ViewParent " + this + " does not implement interface " +
                    "method onNestedPreFling", e);
            return false;
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Same guard as onNestedPreFling: false below Lollipop or when the method is missing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        try {
            return super.onNestedFling(target, velocityX, velocityY, consumed);
        } catch (NoSuchMethodError e) {
            Log.e("XslPageLayout", "ViewParent " + this + " does not implement interface " +
                    "method onNestedFling", e);
            return false;
        }
    }
}
