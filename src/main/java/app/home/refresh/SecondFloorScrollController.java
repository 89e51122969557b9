/*
 * Coordinates the outer nested list with an embedded recommendation container that appears among
 * its children. Once setOffsetListener runs, bindListeners hooks fling, child-attach, scroll and
 * empty-state callbacks. The first attached child tagged "recommend_container" is captured and
 * sized, leftover fling distance goes to the inner RecyclerView or is reported as toolbar
 * expansion, and leaving the bottom of the outer list triggers a refresh status. After each fling
 * the container's visible span is sent to the recommendation module as an offset. useZeroHeight
 * and atBottom are state shared across these callbacks.
 */
package app.home.refresh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.taobao.global.homepage.widget.HpToolbar;
import com.taobao.global.homepage.widget.NestedRecyclerView;

import recommend.base.EmptyListener;
import recommend.base.BaseRecommendModule;

/**
 * 二楼刷下管理逻辑
 */
public class SecondFloorScrollController {

    public static interface OffsetListener {
        void onOffsetChanged(int offset, int maxOffset);
    }

    private NestedRecyclerView recyclerView;
    /**
     * Null until a child tagged recommend_container attaches; every method that reads it checks
     * for null first.
     */
    private FrameLayout recommendContainer;
    private BaseRecommendModule offsetController;
    private OffsetListener offsetListener;
    private HpToolbar toolbar;

    // 是否用0高度
    private boolean useZeroHeight = true;
    // 刷下是否显示出来了
    private boolean atBottom = false;

    public SecondFloorScrollController(NestedRecyclerView recyclerView, BaseRecommendModule offsets, HpToolbar toolbar) {
        this.recyclerView = recyclerView;
        this.offsetController = offsets;
        this.toolbar = toolbar;
    }

    /**
     * Callbacks are bound here rather than in the constructor, so none run until this is called;
     * calling it again adds the attach and scroll listeners a second time.
     */
    public void setOffsetListener(OffsetListener offsetListener) {
        this.offsetListener = offsetListener;
        bindListeners();
    }

    private void bindListeners() {
        recyclerView.setOnEventListener(new NestedRecyclerView.FlingListener() {
            @Override
            public void onFlingEnd() {
                // A height under 2 pixels counts as absent, matching the greater-than-1 test in
                // isHeaderVisible.
                if (recommendContainer != null && recommendContainer.getVisibility() == View.VISIBLE && recommendContainer.getHeight() >= 2) {
                    int start = recommendContainer.getTop();
                    int end;
                    // The offset runs from the container's top to its bottom, clipped to the outer
                    // list's height; e.g. top 300 and height 2000 in a 1800-tall list give (300,
                    // 1800), while height 400 gives (300, 700).
                    if (start + recommendContainer.getHeight() < recyclerView.getHeight()) {
                        end = start + recommendContainer.getHeight();
                    } else {
                        end = recyclerView.getHeight();
                    }
                    offsetController.setOffset(start, end);
                } else {
                    offsetController.setOffset(0, 0);
                }
            }

            @Override
            public void onFlingDistance(int distance) {
                RecyclerView rv = findRecyclerView(recommendContainer);
                // Positive leftover distance continues as a fling in the inner list; negative
                // distance matters only while the toolbar is expanded but not fully.
                if (distance > 0 && rv != null) {
                    rv.fling(0, distance);
                } else if (distance < 0 && toolbar.isExpanded() && !toolbar.isFullyExpanded()) {
                    // 向下滚，需要展开
                    int maxDistance = toolbar.expandedHeight - toolbar.getHeight();
                    // Reports the current height and what remains to expand; e.g. expandedHeight
                    // 300 with a current height of 120 gives (120, 180).
                    if (offsetListener != null) {
                        offsetListener.onOffsetChanged(toolbar.getHeight(), maxDistance);
                    }
                }
            }
        });

        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Only the first matching child is kept, and detaching never clears it, so the
                // same container is reused after it scrolls off screen.
                if (recommendContainer == null && "recommend_container".equals(view.getTag())) {
                    recommendContainer = (FrameLayout) view;
                    updateHeaderHeight();
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // do nothing
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Fires on leaving the bottom: if the previous scroll ended at the bottom and this
                // one can scroll further down, a refresh is triggered; atBottom is then updated
                // for the next event.
                if (atBottom && !isListAtBottom()) {
                    triggerRefresh();
                }
                atBottom = isListAtBottom();
            }
        });

        offsetController.setEmptyListener(new EmptyListener() {
            @Override
            public void onEmpty(boolean empty) {
                // Height is recomputed only when the empty state changes; empty gives a
                // zero-height container, non-empty makes it as tall as the outer list.
                if (useZeroHeight != empty) {
                    useZeroHeight = empty;
                    updateHeaderHeight();
                }
            }
        });
    }

    /**
     * Children are searched from last to first, so the view drawn on top wins. For a ViewPager,
     * only the page currently scrolled into view is searched.
     */
    private RecyclerView findRecyclerView(ViewGroup root) {
        if (root == null) return null;
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            View child = root.getChildAt(i);
            // A RecyclerView must be shown to match here, while a page inside a ViewPager is
            // returned without that check.
            if (child instanceof RecyclerView && child.isShown()) {
                return (RecyclerView) child;
            } else if (child instanceof ViewPager) {
                ViewPager pager = (ViewPager) child;
                View page = findCurrentPage(pager);
                if (page instanceof RecyclerView) {
                    return (RecyclerView) page;
                } else if (page instanceof ViewGroup) {
                    // The page's result is returned even when null, so children before the pager
                    // are not searched.
                    return findRecyclerView((ViewGroup) page);
                }
            } else if (child instanceof ViewGroup) {
                RecyclerView rv = findRecyclerView((ViewGroup) child);
                if (rv != null) {
                    return rv;
                }
            }
        }
        return null;
    }

    private View findCurrentPage(ViewPager pager) {
        View current = null;
        // The current page is the non-decor child whose left edge is nearest the scroll position
        // plus left padding; e.g. scrollX 1080 with pages at 0, 1080 and 2160 picks the second.
        int target = pager.getScrollX() + pager.getPaddingLeft();
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            ViewGroup.LayoutParams lp = page.getLayoutParams();
            if (lp instanceof ViewPager.LayoutParams && ((ViewPager.LayoutParams) lp).isDecor) {
                continue;
            }
            int d = Math.abs(page.getLeft() - target);
            if (d < best) {
                best = d;
                current = page;
            }
        }
        return current;
    }

    public boolean isAtTop() {
        ViewGroup root = recommendContainer;
        ViewGroup findRootView = root;
        if (findRootView == null) {
            return false;
        }
        // True only when an inner list exists and cannot scroll further up.
        RecyclerView rv = findRecyclerView(findRootView);
        return rv != null && !rv.canScrollVertically(-1);
    }

    public boolean isHeaderAtTop() {
        return recommendContainer != null && recommendContainer.getTop() == 0;
    }


    public boolean isHeaderVisible() {
        return (recommendContainer != null && recommendContainer.getVisibility() == View.VISIBLE && recommendContainer.getHeight() > 1);
    }

    public boolean isListAtBottom() {
        // Also true when the content fits without scrolling.
        return !recyclerView.canScrollVertically(+1);
    }

    public void triggerRefresh() {
        if (offsetController != null) {
            offsetController.setStatus();
        }
    }

    public void updateHeaderHeight() {
        if (recommendContainer == null) {
            return;
        }
        ViewGroup.LayoutParams params = recommendContainer.getLayoutParams();
        // Uses the outer list's current height; before layout that is 0, so the container gets
        // zero height either way.
        params.height = useZeroHeight ? 0 : recyclerView.getHeight();
        recommendContainer.setLayoutParams(params);
    }

}
