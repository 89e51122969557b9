/*
 * Hosts two vertical RecyclerViews, child 0 on top and child 1 below, and acts as a nested-scroll
 * parent that scrolls itself by up to the top list's height so the pair reads as one continuous
 * list. During a drag, onNestedPreScroll first offers the delta to its own outer nested-scroll
 * parent, then recomputes a state from the lists' scrollability and its scrollY. In MIDSCROLLER it
 * consumes the delta by scrolling itself, keeping scrollY within [0, top height]. Distance one
 * list leaves unconsumed is handed to the other in handleNestedScroll. Offset and state are saved
 * through ScrollSaveState, and listeners receive a combined offset.
 */
package com.tmall.falsework.ui.widget.nestscrollview;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.ViewCompat;
import androidx.customview.view.AbsSavedState;
import androidx.recyclerview.widget.RecyclerView;

import app.log.Logger;
import ui.widget.scroll.ScrollUtils;

/*
 * ScrollCoordinatorLayout，实现了一个支持上下滚动的容器，该容器支持嵌套互动的上下两个RecyclerView。
 *  第一个子View作为上方RecyclerView，第二个子View作为下方RecyclerView，
 *  通过在Scroll开始/滚动中/完成后控制，两个RecyclerView之间的自动互动，实现有效滚动。
 *
 */

public class ScrollCoordinatorLayout extends CoordinatorLayout implements NestedScrollingParent2 {

    /**
     * Within this file only MIDSCROLLER changes behaviour: in onNestedPreScroll the container then
     * takes the drag itself. INVALID marks that the two lists are not bound yet.
     */
    public enum CurrentState{
            INVALID, TOPSCROLLER, BOTTOMSCROLLER, MIDSCROLLER
    }
    /**
     * Set by setupRecyclerViews from children 0 and 1; null until the layout has had a
     * RecyclerView added while holding at least two children.
     */
    public RecyclerView topRecyclerView;
    public RecyclerView bottomRecyclerView;
    public ScrollListener scrollListener;
    private RecyclerView.OnScrollListener topScrollListener;
    private RecyclerView.OnScrollListener bottomScrollListener;
    /**
     * The adapter that topDataObserver is registered on. It is kept so the observer can be moved
     * when the top list's adapter changes.
     */
    private RecyclerView.Adapter<?> observedAdapter;
    private RecyclerView.AdapterDataObserver topDataObserver;

    /**
     * Recomputed by updateScrollState during nested pre-scroll and by scrollToTop, and restored
     * from ScrollSaveState.
     */
    public CurrentState currentState = CurrentState.INVALID;


    /**
     * Makes this layout a nested-scroll child too, so it can pass deltas on to an outer scrolling
     * parent.
     */
    public NestedScrollingChildHelper nestedScrollHelper = null;

    public final void initScrollHelper(){
        // Splitting is turned off, so pointers of one gesture are not split across the two lists.
        this.setMotionEventSplittingEnabled(false);
        nestedScrollHelper = new NestedScrollingChildHelper(this);
        // Must follow the helper's creation, because the overridden setter writes into
        // nestedScrollHelper.
        this.setNestedScrollingEnabled(true);
    }

    public ScrollCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollHelper();
    }

    /*
     * 根据两个RecyclerView的高度、可滚动方向和当前ScrollY更新滚动状态。
     */
    public final void updateScrollState(){
            if(topRecyclerView == null || bottomRecyclerView == null) {
                currentState = CurrentState.INVALID;
                return ;
            }
            // A collapsed lower list forces TOPSCROLLER, and a zero-height upper list forces
            // BOTTOMSCROLLER. Subclasses may widen the collapsed test.
            if(isRecyclerViewCollapsed(bottomRecyclerView)){
                currentState = CurrentState.TOPSCROLLER;
            }
            else if(isRecyclerViewHidden(topRecyclerView)){
                currentState = CurrentState.BOTTOMSCROLLER;
            }
            else {
                Logger.e("Uikit", "ScrollCoordinatorLayout","isReachBottom = %s, isReachTop= %s ", ScrollUtils.canScrollDown(topRecyclerView), ScrollUtils.canScrollUp(bottomRecyclerView));
                // When ScrollUtils reports that the top list can scroll down and the bottom list
                // can scroll up, the container sits between them and takes the drag.
                if(ScrollUtils.canScrollDown(topRecyclerView) && ScrollUtils.canScrollUp(bottomRecyclerView)){

                    currentState = CurrentState.MIDSCROLLER;
                }else if(getFirstY() == 0){
                    currentState = CurrentState.TOPSCROLLER;
                    // At scrollY 0 the top list may still scroll down. The state then becomes
                    // MIDSCROLLER and the lower list is reset to its start, so it shows its first
                    // items when revealed.
                    if(ScrollUtils.canScrollDown(topRecyclerView)){
                        currentState = CurrentState.MIDSCROLLER;
                        ScrollUtils.scrollToStart(bottomRecyclerView);
                    }
                } else if(getFirstY() == topRecyclerView.getHeight()){
                    currentState = CurrentState.BOTTOMSCROLLER;
                    // Fully scrolled, but the lower list can still scroll up. The top list is
                    // pushed to its end so the seam stays matched.
                    if(ScrollUtils.canScrollUp(bottomRecyclerView)){
                        currentState = CurrentState.MIDSCROLLER;
                        ScrollUtils.scrollToEnd(topRecyclerView);
                    }
                }
            }
    }

    public boolean dispatchNestedPreScrollHelper(int dx, int dy, @Nullable int[] consumed,
                                                 @Nullable int[] offsetInWindow, int type){
        // Offers the pre-scroll to the outer parent; the result is true if that parent consumed
        // any of it.
        return nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    public void dispatchNestedScrollHelper(int dxConsumed, int dyConsumed,
                                           int dxUnconsumed, int dyUnconsumed,
                                           @Nullable int[] offsetInWindow, int type, @NonNull int[] consumed){
        nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,  offsetInWindow, type, consumed);
    }

    /**
     * Resets each non-null list and the container offset, then recomputes the state.
     */
    public void scrollToTop(){
        if(topRecyclerView != null){
            topRecyclerView.scrollToPosition(0);
        }
        if(bottomRecyclerView != null){
            bottomRecyclerView.scrollToPosition(0);
        }

        this.scrollTo(0,0);
        updateScrollState();
    }


    /**
     * The container's own offset, which onNestedPreScroll keeps within [0, top list height].
     */
    private int getFirstY(){
        return getScrollY();
    }

    public final void setupRecyclerViews() {
        // Both children must be RecyclerViews. With fewer than two children nothing is bound.
        // Each call moves the scroll listeners to the current lists instead of adding more.
        if(getChildCount() < 2){
            return;
        }
        if(topRecyclerView != null && topScrollListener != null){
            topRecyclerView.removeOnScrollListener(topScrollListener);
        }
        if(bottomRecyclerView != null && bottomScrollListener != null){
            bottomRecyclerView.removeOnScrollListener(bottomScrollListener);
        }
        // The casts throw if either child is not a RecyclerView; any children after the second are
        // ignored.
        topRecyclerView = (RecyclerView) getChildAt(0);
        bottomRecyclerView = (RecyclerView)getChildAt(1);
        // Each scroll of either list reports the combined offset to scrollListener.
        topScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(getScrollListener(ScrollCoordinatorLayout.this) != null){
                    scrollListener.onScrollChanged(getTotalScrollY());
                }
            }
        };
        topRecyclerView.addOnScrollListener(topScrollListener);
                bottomScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if(scrollListener != null){
                    scrollListener.onScrollChanged(getTotalScrollY());
                }
            }
        };
        bottomRecyclerView.addOnScrollListener(bottomScrollListener);
    }

    public static ScrollListener getScrollListener(ScrollCoordinatorLayout viewGroup) {
        return viewGroup.scrollListener;
    }

    /*
    这里直接用当前ScrollY和两个RecyclerView的滚动offset相加得到滚动位置

     */

    public int getTotalScrollY(){
        // Both lists must be set. For example, scrollY 300, top offset 1200 and bottom offset 0
        // give 1500.
        return getFirstY() + topRecyclerView.computeVerticalScrollOffset() + bottomRecyclerView.computeVerticalScrollOffset();
    }

    public boolean isRecyclerViewCollapsed(RecyclerView recyclerView){
        return recyclerView.getHeight() == 0;
    }

    public boolean shouldForwardScroll(){
        // True when the top list cannot scroll further down and the container has some offset.
        // BottomBehavior then aligns both lists at the seam during layout.
        return !ScrollUtils.canScrollDown(topRecyclerView) && getFirstY() != 0;
    }


    /**
     * Carries the container's scrollY and state along with the CoordinatorLayout state. The order
     * of writes in writeToParcel must match the order of reads in the Parcel constructor.
     */
    public static class ScrollSaveState extends AbsSavedState {

        public int scrollY;
        public CurrentState currentState;
        public ScrollSaveState(Parcelable superState) {
            super(superState);
        }

        public static final Creator<ScrollSaveState> CREATOR = new ClassLoaderCreator<ScrollSaveState>() {
            @Override
            public ScrollSaveState createFromParcel(Parcel source, ClassLoader loader) {
                return new ScrollSaveState(source, loader);
            }

            @NonNull
            @Override
            public ScrollSaveState createFromParcel(Parcel in) {
                return new ScrollSaveState(in, null);
            }

            @NonNull
            @Override
            public ScrollSaveState[] newArray(int size) {
                return new ScrollSaveState[size];
            }
        };

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            super.writeToParcel(parcel, i);
            parcel.writeInt(scrollY);
            // Stored as an ordinal, so reordering CurrentState changes what already-saved parcels
            // decode to.
            parcel.writeInt(currentState.ordinal());
        }

        public ScrollSaveState(Parcel source, ClassLoader loader) {
            super(source, loader);
            scrollY = source.readInt();
            currentState =  CurrentState.values()[source.readInt()];
        }
    }

    public boolean isNestedScrollingEnabled() {
        return nestedScrollHelper.isNestedScrollingEnabled();
    }

    @Override
    public void onStopNestedScroll(View child, int type) {
        super.onStopNestedScroll(child, type);
        // Ends this layout's own nested scroll of the same type that onStartNestedScroll began
        // with the outer parent.
        this.stopNestedScroll(type);
    }

    public boolean isRecyclerViewHidden(RecyclerView recyclerView){
        return recyclerView.getHeight() == 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {

        // The outer parent gets the first pick. If it consumed anything, the container's own
        // handling further down is skipped.
        final boolean dispatchedToHelper = dispatchNestedPreScrollHelper(dx, dy, consumed, null, type);
        // CoordinatorLayout's behaviors fill a separate array, and their share is added to what
        // the outer parent consumed rather than overwriting it.
        final int []superConsumed = new int[2];
        super.onNestedPreScroll(target, dx, dy, superConsumed, type);
        consumed[0] += superConsumed[0];
        consumed[1] += superConsumed[1];

        if(dispatchedToHelper){
            return;
        }

        //更新ScrollerState，此处用FirstY的距离判定当前state,在Mid状态下，提前预滚动，完成拦截。
        updateScrollState();
        Logger.e("Uikit", "ScrollCoordinatorLayout","onStartNestedScroll，state=%s", currentState);


        // The container scrolls by dy, clamped so scrollY stays within [0, top height], and
        // records that amount as consumed. For example, with top height 1000, scrollY 950 and dy
        // 80: newY is 1030, remain is 80 - 30 = 50, scrollY ends at 1000, and 30 is left for the
        // list. Going up from scrollY 20 with dy -50, only -20 is consumed. min and max feed only
        // the log.
        if(currentState == CurrentState.MIDSCROLLER && dy != 0){
            int min = 0;
            int max = 0;
            if(dy > 0) {
                int newY = getFirstY() + dy;
                if(newY > topRecyclerView.getHeight()){
                    min = 0;
                    max = topRecyclerView.getHeight();
                    final int remain = dy - (newY - max);
                    int current = consumed[1] ;
                    scrollByDelta(remain);
                    consumed[1] = current + remain;
                }else if(newY <= topRecyclerView.getHeight()) {
                    min = 0;
                    int current = consumed[1];
                    scrollByDelta(dy);
                    consumed[1] = current + dy;
                }
            }else{
                if(getFirstY() + dy >= 0){
                    min = 0;
                    int current = consumed[1];
                    scrollByDelta(dy);
                    consumed[1] = current + dy;
                }else{
                    int remain = - getFirstY();
                    int current = consumed[1];
                    scrollByDelta(remain);
                    consumed[1] = current + remain;
                }
            }

            Logger.e("Uikit", "ScrollCoordinatorLayout","onNestedPreScroll, target=%s, dy=%s , min=%s, max=%s, scrollY=%s ", target, dy, min, max, getFirstY());
        }
    }

    /**
     * Traced through the branches: the result is true exactly when scrollY is 0 and
     * ScrollUtils.canScrollUp reports true for the top list, or for the bottom list when the top
     * one is null. With no lists it is false.
     */
    public boolean isScrolledToTop (){
        if(topRecyclerView != null){
            if(!ScrollUtils.canScrollUp(topRecyclerView)){
                return false;
            }
            if(getScrollY() == 0){
                return true;
            }
        }
        if(bottomRecyclerView != null){
            if(!ScrollUtils.canScrollUp(bottomRecyclerView)){
                return false;
            }
            return getScrollY() == 0;
        }
        return false;
    }


    /**
     * The listener is called before scrollBy, so it sees the combined offset from before this
     * step. The full dy is returned, whatever distance scrollBy actually moves.
     */
    public final int scrollByDelta(int dy){
            Logger.e("Uikit", "ScrollCoordinatorLayout","view scroll:dy=%s, ScrollY =%s", dy, getScrollY());
            if(scrollListener != null){
                scrollListener.onScrollChanged(getTotalScrollY());
            }
            this.scrollBy(0, dy);

            return dy;
    }


    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        // All of the target's unconsumed distance is marked as consumed, whether or not
        // handleNestedScroll passes it on.
        consumed[0] += dxUnconsumed;
        consumed[1] += dyUnconsumed;
        handleNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }
    public final void handleNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type){
        Logger.e("Uikit", "ScrollCoordinatorLayout","onNestedScroll,dyConsumed=%s,dyUnconsumed=%s", dyConsumed, dyUnconsumed);

        // Relays only steps in which the target itself moved nothing vertically.
        if(dyConsumed != 0) {
            return;
        }
        // A positive leftover from the top list continues in the lower list, and a negative
        // leftover from the lower list continues in the top list.
        if(dyUnconsumed > 0 && target == topRecyclerView) {
            if(bottomRecyclerView != null) {
                bottomRecyclerView.scrollBy(0, dyUnconsumed);
            }
        }
        if(dyUnconsumed < 0 && target == bottomRecyclerView){
            if(topRecyclerView != null){
                topRecyclerView.scrollBy(0, dyUnconsumed);
            }
        }
        // The outer parent receives the leftover dy only when isScrolledToTop holds; otherwise 0
        // is forwarded.
        dispatchNestedScrollHelper(dxConsumed, dyConsumed, dxUnconsumed, isScrolledToTop()? dyUnconsumed: 0, null, type, new int[2]);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // This overload has no consumed array, so it takes the same path but marks nothing as
        // consumed.
        handleNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
    }



    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        // This layout starts its own nested scroll with the outer parent first. Vertical gestures
        // are then accepted whatever that returned; others return its result.
        boolean result = startNestedScroll(axes, type);
        if((axes & ViewCompat.SCROLL_AXIS_VERTICAL) == 0){
            return result;
        }
        Logger.e("Uikit", "ScrollCoordinatorLayout","onStartNestedScroll，state=%s", currentState);

        return true;
    }

    public static void onRecyclerViewAdded(ScrollCoordinatorLayout layout){
        // Rebinds children 0 and 1 and moves the scroll listeners onto them.
        layout.setupRecyclerViews();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Only children added after this point reach the listener; views inflated before
        // onFinishInflate do not.
        this.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View view, View view1) {

                // view1 is the added child. Only a RecyclerView triggers rebinding.
                if(view1 instanceof RecyclerView){
                    onRecyclerViewAdded(ScrollCoordinatorLayout.this);
                }
                Logger.log("Uikit", "ScrollCoordinatorLayout","ScrollCoordiantorLayout,onChildViewAdded");
            }

            @Override
            public void onChildViewRemoved(View view, View view1) {
                Logger.log("Uikit", "ScrollCoordinatorLayout","ScrollCoordiantorLayout,onChildViewRemoved");
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A new touch stops both lists' scrolling and any non-touch nested scroll before
        // CoordinatorLayout decides whether to intercept, so an earlier fling does not keep moving
        // the lists under the new gesture.
        if(ev.getActionMasked() == MotionEvent.ACTION_DOWN){
            if(topRecyclerView != null && bottomRecyclerView != null){
                topRecyclerView.stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
                bottomRecyclerView.stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
                topRecyclerView.stopScroll();
                bottomRecyclerView.stopScroll();
                this.stopNestedScroll(ViewCompat.TYPE_NON_TOUCH);
            }

            Logger.log("Uikit", "ScrollCoordinatorLayout","dispatchTouchEvent，action down");
        }
        return super.onInterceptTouchEvent(ev);
    }

    //数据变化后，若上方RecyclerView已滚动到底部且容器已滚动，则让上方RecyclerView保持在最底部。
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs on every layout but re-registers only when the top list's adapter differs from the
        // observed one. The old observer is removed first, so the previous adapter stops calling
        // it.
        if(topRecyclerView != null && topRecyclerView.getAdapter() != null && topRecyclerView.getAdapter() != observedAdapter){
            if(observedAdapter != null && topDataObserver != null){
                observedAdapter.unregisterAdapterDataObserver(topDataObserver);
            }
            observedAdapter = topRecyclerView.getAdapter();
            topDataObserver = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    Logger.log("Uikit", "ScrollCoordinatorLayout","topRecyclerView on global layout");
                    // Only onChanged is handled, so item-range notifications leave the top list
                    // where it is.
                    if(ScrollUtils.canScrollDown(topRecyclerView) && getFirstY() != 0){
                        ScrollUtils.scrollToEnd(topRecyclerView);
                    }
                }
            };
            observedAdapter.registerAdapterDataObserver(topDataObserver);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof ScrollSaveState) {
            ScrollSaveState ss = (ScrollSaveState) state;
            super.onRestoreInstanceState(ss.getSuperState());
            // The offset and state come straight from the parcel, and requestLayout lets behaviors
            // such as BottomBehavior place the lower list against the restored offset.
            setScrollY(ss.scrollY);
            this.currentState = ss.currentState;
            requestLayout();
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        ScrollSaveState ss = new ScrollSaveState(superState);
        ss.scrollY = this.getScrollY();
        ss.currentState = this.currentState;
        return ss;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enable) {
        // Routes to the helper, which initScrollHelper creates in the constructor.
        nestedScrollHelper.setNestedScrollingEnabled(enable);
    }

    public void setOnScrollListener(ScrollListener listener){
        scrollListener = listener;
    }

    public boolean startNestedScroll(int axes, int type) {
        return nestedScrollHelper.startNestedScroll(axes, type);
    }

    public void stopNestedScroll(int type) {
        nestedScrollHelper.stopNestedScroll(type);
    }

    public interface ScrollListener{
        /**
         * Receives getTotalScrollY on each list scroll and before each container scroll made
         * through scrollByDelta.
         */
        void onScrollChanged(int currentPosY);
    }
}
