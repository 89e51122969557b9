/*
 * Pull-to-refresh container that keeps a tall header above one content child and moves both by the
 * same amount while the user drags down, either with direct touches or through nested scrolling
 * from the content. Each drag distance is damped in moveSpinner and mapped to a HeaderContainer
 * state. On release, finishSpinner reads that state and chooses among snapping back, animating to
 * the refresh position and notifying the refresh listener, or sliding the header fully into view
 * and running the icon click animation before a delayed reset. Every position change goes through
 * setTargetOffsetTopAndBottom, which keeps currentOffset equal to the header's top.
 * originalOffset, the resting top, is only valid after onMeasure or setRefreshOffset has run.
 * During nested scrolls a toolbar can also be collapsed or expanded, and its returned offset
 * shifts the content.
 */
package com.taobao.global.homepage.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.taobao.global.homepage.model.bean.ClickBean;
import com.tmall.falsework.servicehub.ServiceHub;

import app.maintab.tab.TabContent;
import homepage.refresh.view.ResetAnimationListener;
import homepage.refresh.view.SecondFloorHeaderView;
import app.biz.feature.tracking.page.util.MessageTrackUtils;
import app.tracking.page.service.TrackingService;
import analytics.bridge.AnalyticsBridge;
import app.platform.PlatformInfo;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.widget.ListViewCompat;
import java.util.HashMap;
import java.util.Map;

/**
 * The constructor adds the header container as a child. findTargetView then takes the first other
 * child as the content, and getChildDrawingOrder draws the header above it.
 */
public class HpSwipeRefreshLayout extends ViewGroup implements NestedScrollingParent, NestedScrollingChild {
    public HeaderContainer headerView;
    public OnRefreshListener refreshListener;
    public boolean refreshing = false;
    /**
     * Only index 0, android:enabled, is read in the constructor; it defaults to true.
     */
    public static final int[] ATTRS = new int[]{
            android.R.attr.enabled
    };
    public OnPullListener pullListener;
    /**
     * Starts at -1 and is set to firstThreshold in the constructor. It is only compared with the
     * raw drag to build the overThreshold flag passed to pullListener.
     */
    public float triggerDistance = -1;
    /**
     * The header's top at the refresh position is offsetDistance - |originalOffset|, so this is
     * how many pixels of the header's bottom show while refreshing.
     */
    public float offsetDistance;
    public float firstThreshold;
    public HpToolbar toolbar;
    public CanScrollUpChecker canScrollUpChecker;
    public View targetView;
    /**
     * Subtracted from the content's height both in onMeasure and in onLayout.
     */
    public int targetHeightDecrease;
    /**
     * True from onNestedScrollAccepted until onStopNestedScroll. While true, both
     * onInterceptTouchEvent and onTouchEvent return false, so a drag cannot be driven by touches
     * and nested scrolling at once.
     */
    public boolean nestedScrolling;
    public OnResetListener resetListener;
    /**
     * Pull accumulated from downward nested overscroll. onNestedPreScroll shrinks it when the user
     * scrolls back up, and on stop finishSpinner runs only if it is still positive.
     */
    public float nestedPullDistance;
    private static final String TAG = "HpSwipeRefreshLayout";
    public NestedScrollingParentHelper parentHelper;
    public NestedScrollingChildHelper childHelper;
    public DisplayMetrics displayMetrics;
    public boolean isBeingDragged;
    public boolean pullEnabled;
    /**
     * Reused on every nested pre-scroll to collect what the outer parent consumed, so no array is
     * allocated per event.
     */
    public final int[] parentScrollConsumed = new int[2];
    /**
     * Filled by dispatchNestedScroll. Its y value is added to the unconsumed dy in onNestedScroll.
     */
    public final int[] parentOffsetInWindow = new int[2];
    /**
     * While true, touch interception and handling both return false. Any ACTION_DOWN clears it
     * before the gates are checked.
     */
    public boolean ignoreTouch;
    // Whether or not the starting offset has been determined
    public boolean offsetInitialized = false;
    // the initial y-axis position of stating touch
    public float initialMotionY = Float.MAX_VALUE;
    /**
     * -1 means no finger is being tracked. ACTION_MOVE in onInterceptTouchEvent bails out on it.
     */
    public int activePointerId = -1;
    public DecelerateInterpolator decelerateInterpolator;
    /**
     * Drag must exceed this many pixels downward before interception begins.
     */
    public int touchSlop;
    // 下拉距离的系数，取值在0到1之间
    public float dragRate = 1f;
    // origin y of header view while it's in a initialized state
    public int originalOffset;
    // 刷新动画结束时是否通知刷新监听
    public boolean notifyOnRefresh;
    /**
     * Header width used in onMeasure and in setHeaderView's layout params.
     */
    public int displayWidth;
    public int displayHeight;
    /**
     * Set to the display height, and later to the host view's height. The header is therefore as
     * tall as the screen, and at rest it sits fully above the visible area.
     */
    public int headerHeight;
    // the distance from the Top of view to the top of screen,is a alterable param by caller
    public int refreshOffset;
    /**
     * Recomputed on every onMeasure. -1 keeps the default drawing order.
     */
    public int headerIndex = -1;
    // 二楼相关
    public SecondFloorHeaderView headerContent;
    public OnSecondFloorListener secondFloorListener;
    public boolean hasSecondFloor;
    /**
     * With density 3 this is 360 px of damped drag. Past it, and only when hasSecondFloor is set,
     * the state becomes STATE_SECOND_READY instead of STATE_REFRESH.
     */
    public float secondFloorThreshold;
    public OnOffsetAnimateListener offsetListener;
    /**
     * Kept so SecondRefreshRunnable can turn off its fill-after once the second-floor reset runs.
     */
    public TranslateAnimation translateAnimation;
    /**
     * Start point for every header animation. Each animate method sets it before starting, and
     * applyTransformation interpolates from it.
     */
    public int fromOffset;// the current offset in header view's moving track
    /**
     * Last value reported by the toolbar ValueAnimator, so each frame passes only the change since
     * the previous frame.
     */
    public int animatedOffset;// animated offset of toolbar area
    /**
     * Kept equal to headerView.getTop() after every move. onLayout uses it to place the header and
     * content.
     */
    public int currentOffset;// the current offset of top point in vertical direction
    // 二楼预览动画期间屏蔽触摸
    public boolean previewing;

    /**
     * Reads display size, touch slop and the enabled attribute, creates the header container and
     * fixes the pull thresholds from density. The context must be a TabContent. Its view is posted
     * so that, once laid out, a height that differs from the screen height resizes the header's
     * first child and clears offsetInitialized, which makes the next onMeasure recompute
     * originalOffset.
     */
    public HpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        displayMetrics = getResources().getDisplayMetrics();
        final float density = displayMetrics.density;
        final ViewConfiguration config = ViewConfiguration
                .get(context);
        touchSlop = config.getScaledTouchSlop();
        setWillNotDraw(false);
        decelerateInterpolator = new DecelerateInterpolator(2);
        final TypedArray ta = context.obtainStyledAttributes(attrs, ATTRS);
        setEnabled(ta.getBoolean(0, true));
        ta.recycle();
        refreshOffset = 0;
        final Resources resources = getResources();
        final DisplayMetrics dm = resources.getDisplayMetrics();
        displayWidth = dm.widthPixels;
        displayHeight = displayMetrics.heightPixels;
        TabContent content = ((TabContent) getContext());
        final View view = content.getView();
        // Posted so getHeight returns a laid-out value. It checks the header's first child, which
        // only exists once setHeaderView has added one.
        view.post(() -> {
            if (displayHeight != view.getHeight() && headerView.getChildAt(0) != null) {
                offsetInitialized= false;
                displayHeight = view.getHeight();
                headerHeight = displayHeight;
                ViewGroup.LayoutParams params = headerView.getChildAt(0).getLayoutParams();
                params.height = headerHeight;
                headerView.getChildAt(0).setLayoutParams(params);
                requestLayout();
            }
        });
                    // Initial header height is the full display height until the posted check
                    // replaces it.
                    headerHeight = displayHeight;

        // 关于header的相关的绘制内容
        createHeaderView();
        // 调用getChildDrawingOrder去获取view的绘制顺序
        setChildrenDrawingOrderEnabled(true);
        // 默认的偏移高度，默认下拉高度
        offsetDistance = 50.0f * displayMetrics.density;
        // 50dp 时为第一个阶段
        firstThreshold = 50 * density;
        // 120dp 时为第二个阶段
        secondFloorThreshold = 120 * density;
        // 到达阈值刷新的距离
        triggerDistance = firstThreshold;
        // The parent helper tracks nested scrolls from the content. The child helper forwards
        // leftovers to this view's own nested-scrolling parent.
        parentHelper = new NestedScrollingParentHelper(this);
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    public void setToolbar(HpToolbar toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * The container starts GONE. moveSpinner, setRefreshing and playPreviewAnimation make it
     * visible when needed.
     */
    public final void createHeaderView() {
        headerView = new HeaderContainer(getContext());
        headerView.setVisibility(View.GONE);
        headerView.setContentDescription("headerViewContainer");
        addView(headerView);
    }

    public void setPullEnabled(boolean pullEnabled) {
        this.pullEnabled = pullEnabled;
    }

    public void setHasSecondFloor(boolean hasSecondFloor) {
        this.hasSecondFloor = hasSecondFloor;
    }

    /**
     * Runs only while targetView is null, so the first non-header child found stays cached even if
     * children are later added or removed.
     */
    public final void findTargetView() {
        if (targetView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                if (!child.equals(headerView)) {
                    targetView = child;
                    break;
                }
            }
        }
    }

    /**
     * 手指抬起或嵌套滑动结束时，根据头部状态决定后续动作
     * 其中的状态有：{@link HeaderContainer#state}
     *
     * @see HeaderContainer#setState(int)
     */
    public final void finishSpinner() {
        // The state read here was last set by moveSpinner during the drag, so the damped distance
        // at release decides the outcome.
        switch (HeaderContainer.getStateOf(headerView)) {
            case HeaderContainer.STATE_NORMAL:
                break;
            // 对于此阶段，则执行刷新功能
            case HeaderContainer.STATE_REFRESH:
                // Animates to the refresh position with notify set to true, so
                // refreshAnimationListener calls onRefresh when the header arrives.
                setRefreshingState(true, true);
                break;
            // 处于二楼状态，将要进入二楼的逻辑时
            case HeaderContainer.STATE_SECOND_READY:
                Animation.AnimationListener enterSecond = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // onShowTab and the icon animation begin when the header's one-second
                        // slide begins, not when it ends.
                        onShowTab();
                        playClickAnimation();
                        if (secondFloorListener != null) {
                            secondFloorListener.onSecondFloor();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                };
                animateToSecondFloor(currentOffset, enterSecond);
                // From this state dispatchTouchEvent drops all touches until a reset sets the
                // state back to normal.
                headerView.setState(HeaderContainer.STATE_TOWARD_SECOND);
                break;
            // 其余状态
            default:
                // Reached for STATE_PREPARE and any other state below the refresh threshold. The
                // header slides back and is hidden when the slide ends.
                refreshing = false;
                Animation.AnimationListener normal = new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        headerView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                };
                animateToStart(currentOffset, normal);
        }
    }

    /**
     * Returns -1 when the pointer id is not in this event. Callers treat -1 as a failed lookup.
     */
    public final float getMotionY(MotionEvent ev, int activePointerId) {
        final int index = ev.findPointerIndex(activePointerId);
        if (index < 0) {
            return -1;
        }
        return ev.getY(index);
    }

    /**
     * Returns false whenever the content can't scroll up. Otherwise, ScrollView and
     * NestedScrollView count as at the bottom only when the last child's bottom equals the
     * viewport bottom exactly. RecyclerView counts when the last fully visible position is the
     * final item; for example, with 20 items, position 19 must be fully visible.
     */
    public boolean isChildAtBottom() {
        if (isChildAtTop()) {
            return false;
        }
        if (targetView instanceof ScrollView) {
            ScrollView target = (ScrollView) targetView;
            View lastChild = target.getChildAt(target.getChildCount() - 1);
            if (lastChild != null) {
                int temp = lastChild.getBottom() - (target.getHeight() + target.getScrollY());
                return temp == 0;
            }
        } else if (targetView instanceof RecyclerView) {
            RecyclerView target = (RecyclerView) targetView;
            RecyclerView.LayoutManager layoutManager = target.getLayoutManager();
            int count = target.getAdapter().getItemCount();
            boolean result = false;
            if (layoutManager instanceof LinearLayoutManager && count > 0) {
                result = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition() == count - 1;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                // Only the first two spans are checked, and the larger of their last fully visible
                // positions is compared with the final index.
                int[] positions = new int[2];
                ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(positions);
                result = Math.max(positions[0], positions[1]) == count - 1;
            }
            return result;
        } else if (targetView instanceof NestedScrollView) {
            NestedScrollView target = (NestedScrollView) targetView;
            View child = target.getChildAt(target.getChildCount() - 1);
            if (child != null) {
                return (child.getBottom() - (target.getHeight() + target.getScrollY())) == 0;
            }
        }
        // Any other content type is never reported as at the bottom.
        return false;
    }

    public boolean isChildAtTop() {
        return !canChildScrollUp();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * @param xDiff 下拉距离，正值表示下拉
     */
    public final void moveSpinner(float xDiff) {
        // Damps the pull twice. Example with a 2000 px screen, dragRate 1, xDiff 300 and
        // firstThreshold 150: 300 * (2000/2300)/1.1 gives 237. The 87 px past the threshold is
        // scaled by (2000/2087)/1.4, giving 150 + 59 = 209 px.
        int originalDragPercent = (int) ((int) xDiff * dragRate);
        final double boundedDragPercent = (float) displayMetrics.heightPixels / (displayMetrics.heightPixels + originalDragPercent);
        // 层次效果
        int slingshotDistance = (int) ((float) originalDragPercent * (float) (boundedDragPercent / 1.1));
        if (slingshotDistance > firstThreshold) {
            double extraDistance = slingshotDistance - firstThreshold;
            double extraPercent = displayMetrics.heightPixels / (displayMetrics.heightPixels + (slingshotDistance - firstThreshold));
            slingshotDistance = (int) (firstThreshold + extraDistance * (extraPercent / 1.4));
        }

        // The damped distance never exceeds the screen height.
        slingshotDistance = Math.min(displayMetrics.heightPixels, slingshotDistance);
        int targetY = originalOffset + slingshotDistance;
        int currentDragPercent;
        // States follow the damped distance. Zero or less is normal, below firstThreshold is
        // prepare, and beyond it is refresh. It is second-floor ready only when hasSecondFloor is
        // set and secondFloorThreshold is reached.
        if (slingshotDistance <= 0) {
            headerView.setState(HeaderContainer.STATE_NORMAL);
        } else {
            currentDragPercent = slingshotDistance;
            if (currentDragPercent < firstThreshold) {
                headerView.setState(HeaderContainer.STATE_PREPARE);
            } else {
                if (hasSecondFloor) {
                    if (currentDragPercent < secondFloorThreshold) {
                        headerView.setState(HeaderContainer.STATE_REFRESH);
                    } else {
                        headerView.setState(HeaderContainer.STATE_SECOND_READY);
                    }
                } else {
                    headerView.setState(HeaderContainer.STATE_REFRESH);
                }
            }
        }
        if (headerView.getVisibility() != View.VISIBLE) {
            headerView.setVisibility(View.VISIBLE);
        }
        // 核心的下拉监听器
        if (pullListener != null) {
            // The listener receives the raw, undamped distance, and its flag compares that raw
            // value with triggerDistance.
            pullListener.onPull(xDiff, xDiff > triggerDistance);
        }
        // setTargetOffsetTopAndBottom moves by a delta, so the absolute target top is converted to
        // a change from currentOffset.
        int targetOffset = targetY - currentOffset;
        setTargetOffsetTopAndBottom(targetOffset);
    }

    /**
     * Slides the header from the given top back to originalOffset over 200 ms. A null listener
     * keeps whatever listener the header already had.
     */
    public final void animateToStart(int from, Animation.AnimationListener listener) {
        fromOffset = from;
        moveToStartAnimation.reset();
        moveToStartAnimation.setDuration(200);
        moveToStartAnimation.setInterpolator(decelerateInterpolator);
        if (listener != null) {
            headerView.setAnimationListener(listener);
        }
        // Clearing first drops any running header animation, so the new one starts from the
        // current position.
        headerView.clearAnimation();
        headerView.startAnimation(moveToStartAnimation);
    }

    /**
     * A custom checker wins when it claims the content. ListViews use the compat check, and every
     * other view uses canScrollVertically(-1). targetView must already be found.
     */
    public final boolean canChildScrollUp() {
        if (canScrollUpChecker != null && canScrollUpChecker.isCustomTarget(targetView)) {
            return canScrollUpChecker.canScrollUp(targetView);
        } else if (targetView instanceof ListView) {
            return ListViewCompat.canScrollList((ListView) targetView, -1);
        }
        return targetView.canScrollVertically(-1);
    }

    /**
     * 设定是否上拉下拉处理的类
     */
    public void setCanScrollUp(CanScrollUpChecker listener) {
        this.canScrollUpChecker = listener;
    }

    public void setTargetHeightDecrease(int decrease) {
        this.targetHeightDecrease = decrease;
    }

    /**
     * 核心内容，偏移将会被分发到具体的view中
     */
    public void setTargetOffsetTopAndBottom(int targetOffset) {
        // Header and content shift by the same delta, so the content stays directly under the
        // header. Reading the top afterwards keeps currentOffset in sync.
        headerView.bringToFront();
        headerView.offsetTopAndBottom(targetOffset);
        targetView.offsetTopAndBottom(targetOffset);
        currentOffset = headerView.getTop();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        // Example: three children with the header at index 0 draw in the order 1, 2, 0, so the
        // header is painted last and covers the content.
        if (headerIndex < 0) {
            return i;
        } else if (i == childCount - 1) {
            // Draw the header last.
            return headerIndex;
        } else if (i >= headerIndex) {
            // Move the children after the header index forwards one
            return i + 1;
        } else {
            // Keep the children before the header index in the same order
            return i;
        }
    }

    public final Animation refreshPositionAnimation = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Example: originalOffset -2000 and offsetDistance 150 give an end top of -1850, which
            // leaves the header's bottom 150 px into view.
            int endTarget = (int) (offsetDistance - Math.abs(originalOffset));
            int targetTop = fromOffset + (int) ((endTarget - fromOffset) * interpolatedTime);
            int offset = targetTop - headerView.getTop();
            setTargetOffsetTopAndBottom(offset);
        }
    };
    /**
     * Shared by the refresh animation and the reset in AnimRunnable. The refreshing flag at the
     * end decides which of the two just finished.
     */
    public Animation.AnimationListener refreshAnimationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (refreshing) {
                // Reaching the refresh position marks the header as refreshing. The refresh
                // listener runs only when the refresh began with notify set.
                headerView.setState(HeaderContainer.STATE_FINISH);
                if (notifyOnRefresh && refreshListener != null) {
                    refreshListener.onRefresh();
                }
            } else {
                headerView.setVisibility(View.INVISIBLE);
                // Snaps exactly to the resting offset, since integer interpolation may leave the
                // last frame a pixel off.
                setTargetOffsetTopAndBottom(originalOffset - currentOffset);
                // A preview asked for during the refresh plays now that the header is back at
                // rest.
                if (refreshPending) {
                    playPreviewAnimation();
                    refreshPending = false;
                }
                headerView.setState(HeaderContainer.STATE_NORMAL);
            }
            currentOffset = headerView.getTop();
        }
    };

    /**
     * Does nothing when the flag already matches. Starting a refresh animates to the refresh
     * position. Stopping hides the header at once if its bottom is already off-screen, and
     * otherwise waits 400 ms before AnimRunnable slides it back.
     */
    public final void setRefreshingState(boolean refreshing, boolean notify) {
        if (this.refreshing != refreshing) {
            notifyOnRefresh = notify;
            findTargetView();
            this.refreshing = refreshing;
            if (this.refreshing) {
                animateToRefreshPosition(currentOffset, refreshAnimationListener);
            } else {
                if (headerView.getBottom() < 1) {
                    headerView.setVisibility(View.INVISIBLE);
                } else {
                    postDelayed(new AnimRunnable(), 400);
                }
            }
        }
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false while refreshing keeps every touch from reaching the content, not only
        // pull gestures.
        if (refreshing) {
            return false;
        }
        // 进入二楼或播放二楼预览时不分发触摸事件
        if (headerView.getState() != HeaderContainer.STATE_TOWARD_SECOND && !previewing) {
            return super.dispatchTouchEvent(ev);
        }
        return false;
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    /**
     * A nested pull ends like a released touch drag, but only if some pull distance was
     * accumulated.
     */
    @Override
    public void onStopNestedScroll(View target) {
        parentHelper.onStopNestedScroll(target);
        nestedScrolling = false;
        if (nestedPullDistance > 0) {
            finishSpinner();
            nestedPullDistance = 0;
        }
        stopNestedScroll();
    }

    public interface OnOffsetAnimateListener {
        void onOffsetChanged(float interpolatedTime);
    }

    public interface CanScrollUpChecker {
        boolean isCustomTarget(View targetView);

        boolean canScrollUp(View source);
    }

    /**
     * Every nested scroll from a descendant is accepted, whatever its axes.
     */
    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        findTargetView();
        final int action = ev.getActionMasked();
        // Interception needs pulling enabled and the content at its top, and it is off during
        // refresh and nested scrolling.
        boolean pull = pullEnabled && isChildAtTop();
        if (ignoreTouch && action == MotionEvent.ACTION_DOWN) {
            ignoreTouch = false;
        }
        // 页面非刷新状态、非嵌套滑动状态、目标已到顶部时才拦截
        boolean enable = isEnabled() && !ignoreTouch && !canChildScrollUp()
                && !refreshing && !nestedScrolling && pull;
        if (!enable) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                final int index = ev.getActionIndex();
                // A new gesture always takes the pointer id of its first finger.
                activePointerId = ev.getPointerId(index);
                isBeingDragged = false;
                final float y = getMotionY(ev, activePointerId);
                if (y == -1) {
                    return false;
                }
                initialMotionY = y;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (activePointerId == -1) {
                    Log.e(TAG, "Got ACTION_MOVE event but don't have an active pointer id.");
                    return false;
                }
                final float y = getMotionY(ev, activePointerId);
                if (y == -1) {
                    return false;
                }
                // Since interception already requires the content at the top, isChildAtBottom is
                // false here and the top branch decides.
                if (isChildAtBottom()) {
                    if (initialMotionY - y > touchSlop && !isBeingDragged) {
                        isBeingDragged = true;
                    }
                } else if (isChildAtTop()) {
                    if (y - initialMotionY > touchSlop && !isBeingDragged) {
                        // Shifting the start by the slop makes the pull begin at zero instead of
                        // jumping. Example: slop 24, start 500, finger at 530 gives a new start of
                        // 524, so the pull is 6 px.
                        initialMotionY = initialMotionY + touchSlop;
                        isBeingDragged = true;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                activePointerId = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            default:
                break;
        }
        // Events are stolen from the content only once a downward drag past the slop has begun.
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        // 是否上拉下拉
        boolean pull = pullEnabled && isChildAtTop();
        if (ignoreTouch && action == MotionEvent.ACTION_DOWN) {
            ignoreTouch = false;
        }
        // 非禁用、目标已到顶部、非嵌套滑动状态时才处理
        boolean enable = isEnabled() && !ignoreTouch && !canChildScrollUp()
                && !nestedScrolling && pull;
        if (!enable) {
            return false;
        }
        return handleTouchAction(ev, action);
    }

    /**
     * 将事件分发到具体的处理细节中去
     */
    public final boolean handleTouchAction(MotionEvent ev, int action) {
        // Returns true to keep receiving the gesture. It returns false on up, cancel, an upward
        // move while dragging, or a lost pointer.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 获取手指按下的id，设置活动的手指，手指触碰不移动
                activePointerId = ev.getPointerId(0);
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    Log.e(TAG, "Got ACTION_MOVE event but have an invalid active pointer id.");
                    return false;
                }
                final float y = ev.getY(pointerIndex);
                // 差值
                final float overscrollTop = (y - initialMotionY) * 1.0f;
                if (this.isBeingDragged) {
                    if (overscrollTop > 0) {
                        // 下拉
                        moveSpinner(overscrollTop);
                    } else {
                        return false;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = ev.getActionIndex();
                if (index < 0) {
                    Log.e(TAG, "Got ACTION_POINTER_DOWN event but have an invalid action index.");
                    return false;
                }
                // A newly pressed finger becomes the tracked one.
                activePointerId = ev.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP: {
                int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    Log.e(TAG, "Got ACTION_UP event but don't have an active pointer id.");
                    return false;
                }
                isBeingDragged = false;
                // Release hands the final header state to finishSpinner before the pointer is
                // forgotten.
                finishSpinner();
                activePointerId = -1;
                return false;
            }
            case MotionEvent.ACTION_CANCEL:
                return false;
            default:
                return true;
        }
        return true;
    }

    /**
     * Forwards only the vertical axis to this view's own parent and starts a fresh pull count.
     */
    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        parentHelper.onNestedScrollAccepted(child, target, axes);
        startNestedScroll(axes & View.SCROLL_AXIS_VERTICAL);
        nestedPullDistance = 0;
        nestedScrolling = true;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // The toolbar is resized first. When it moves it consumes the whole dy, and the pull count
        // restarts.
        if (shouldMoveToolbar(dy)) {
            int newOffset = toolbar.onScrollOffset(-dy);
            setTargetOffsetTopAndBottom(newOffset);
            consumed[1] += dy;
            // 移动toolbar后重置嵌套下拉距离
            nestedPullDistance = 0;
        }
        // Scrolling back up while a pull is showing shrinks the pull before the content scrolls.
        // Example: a pull of 40 and dy 50 consumes 40 and returns the header to rest, while dy 10
        // leaves 30 and consumes 10.
        if (dy > 0 && nestedPullDistance > 0) {
            if (dy > nestedPullDistance) {
                consumed[1] += (int) nestedPullDistance;
                nestedPullDistance = 0;
            } else {
                nestedPullDistance -= dy;
                consumed[1] += dy;
            }
            moveSpinner(nestedPullDistance);
        }

        final int[] parentConsumed = parentScrollConsumed;
        // Only what neither the toolbar nor the pull took is offered to the outer parent.
        if (dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], parentConsumed, null)) {
            consumed[0] += parentConsumed[0];
            consumed[1] += parentConsumed[1];
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Dispatch up to the nested parent first
        dispatchNestedScroll(dxConsumed, dyConsumed,
                dxUnconsumed, dyUnconsumed, parentOffsetInWindow);

        // Leftover scroll the content could not use goes to the toolbar when it can move.
        // Otherwise a downward overscroll at the top adds to the pull.
        if (shouldMoveToolbar(dyUnconsumed)) {
            // consume all dy at once since toolbar can consume all scroll y.
            int newOffset = toolbar.onScrollOffset(-dyUnconsumed);
            setTargetOffsetTopAndBottom(newOffset);
            nestedPullDistance = 0;
        } else {
            // 目标已到顶部仍向下拉时，累加为头部的下拉距离
            int dy = dyUnconsumed + parentOffsetInWindow[1];
            if (dy < 0 && !canChildScrollUp()) {
                nestedPullDistance += Math.abs(dy);
                moveSpinner(nestedPullDistance);
            }
        }
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Passing -1 tests only the expand case: the toolbar is below its expanded height and the
        // list is at its top. A fling then snaps the toolbar and is consumed here instead of
        // reaching the content.
        if (velocityY != 0 && !canChildScrollUp() && shouldMoveToolbar(-1)) {
            int toolbarTarget = 0;
            if (velocityY < 0) { // fling up means scroll down to expand toolbar
                // Negative velocity grows the toolbar by the gap to its expanded height, and
                // positive velocity shrinks it to its collapsed height.
                toolbarTarget = toolbar.expandedHeight - toolbar.getHeight();
            } else if (velocityY > 0) { // fling down means scroll up to collapse toolbar
                toolbarTarget = toolbar.collapsedHeight - toolbar.getHeight();
            }
            animateToolbarScroll(toolbar.getHeight(), toolbarTarget);
            return true;
        }
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * Only changes the overThreshold flag reported to pullListener, not the state thresholds.
     */
    public void setDistanceToTriggerSync(int distance) {
        triggerDistance = distance;
    }

    /**
     * 设置刷新状态，开始刷新时通知刷新监听
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && this.refreshing != refreshing) {
            this.refreshing = refreshing;
            notifyOnRefresh = true;
            if (headerView.getVisibility() != View.VISIBLE) {
                headerView.setVisibility(View.VISIBLE);
            }
            animateToRefreshPosition(currentOffset, refreshAnimationListener);
        } else {
            setRefreshingState(refreshing, false);
        }
    }

    /**
     * Same pattern as animateToStart but ends at the refresh position. The duration is also 200
     * ms.
     */
    public final void animateToRefreshPosition(int from, Animation.AnimationListener listener) {
        fromOffset = from;
        refreshPositionAnimation.reset();
        refreshPositionAnimation.setDuration(200);
        refreshPositionAnimation.setInterpolator(decelerateInterpolator);
        if (listener != null) {
            headerView.setAnimationListener(listener);
        }
        headerView.clearAnimation();
        headerView.startAnimation(refreshPositionAnimation);
    }

    /**
     * Runs over 1000 ms, matching the icon animation started from its start callback.
     */
    public final void animateToSecondFloor(int from, Animation.AnimationListener listener) {
        fromOffset = from;
        secondFloorAnimation.reset();
        secondFloorAnimation.setDuration(1000);
        secondFloorAnimation.setInterpolator(decelerateInterpolator);
        if (listener != null) {
            headerView.setAnimationListener(listener);
        }
        headerView.clearAnimation();
        headerView.startAnimation(secondFloorAnimation);
    }

    public final Animation moveToStartAnimation = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Resets the state on the last frame. The tolerance covers floating-point values that
            // are close to 1 but not exactly 1.
            if (Math.abs(interpolatedTime - 1) < 0.0001) {
                headerView.setState(HeaderContainer.STATE_NORMAL);
            }
            // offsetListener must be set before this animation runs, since every frame calls it.
            offsetListener.onOffsetChanged(interpolatedTime);
            applyReturnOffset(interpolatedTime);
        }
    };

    /**
     * 返回时的动画设定
     */
    public final void applyReturnOffset(float interpolatedTime) {
        // Linear interpolation toward the resting offset. Example: from -1850 to -2000 at time 0.5
        // gives -1925.
        int targetTop = fromOffset + (int) ((originalOffset - fromOffset) * interpolatedTime);
        int offset = targetTop - headerView.getTop();
        setTargetOffsetTopAndBottom(offset);
    }


    public Animation secondFloorAnimation = new Animation() {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            applySecondFloorOffset(interpolatedTime);
        }
    };

    public final void applySecondFloorOffset(float interpolatedTime) {
        // When originalOffset was derived from the current headerHeight, this works out to 0, so
        // the header's top reaches the top of this view and the header fills it.
        int secondOffset = originalOffset + headerHeight - refreshOffset;
        int targetTop = (int) (fromOffset + (secondOffset - fromOffset) * interpolatedTime);
        int offset = targetTop - headerView.getTop();
        setTargetOffsetTopAndBottom(offset);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (targetView == null) {
            findTargetView();
        }
        if (targetView == null) {
            return;
        }
        // The content gets exactly the inner width and the inner height minus
        // targetHeightDecrease.
        targetView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft()
                        - getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom()
                        - targetHeightDecrease, MeasureSpec.EXACTLY));
        if (headerView != null) {
            // The header is sized to the full display width and headerHeight, whatever this view's
            // own size.
            headerView.measure(MeasureSpec.makeMeasureSpec(displayWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        }
        // The resting offset is computed once, on the first measure after offsetInitialized is
        // cleared. Example: header 2000 px and refreshOffset 0 give -2000.
        if (!offsetInitialized) {
            offsetInitialized = true;
            originalOffset = -headerView.getMeasuredHeight() + refreshOffset;
            currentOffset = originalOffset;
        }
        headerIndex = -1;
        // Get the index of the header.
        if (headerView != null) {
            for (int index = 0; index < getChildCount(); index++) {
                if (getChildAt(index) == headerView) {
                    headerIndex = index;
                    break;
                }
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (getChildCount() == 0) {
            return;
        }
        if (targetView == null) {
            findTargetView();
        }
        if (targetView == null) {
            return;
        }
        final int childLeft = getPaddingLeft();
        // The content starts at the header's bottom. At rest with refreshOffset 0 that is -2000 +
        // 2000 = 0, just inside the padding.
        final int childTop = getPaddingTop() + (headerView != null ? currentOffset + headerView.getMeasuredHeight() : 0);
        final int childWidth = width - getPaddingLeft() - getPaddingRight();
        final int childHeight = height - getPaddingTop() - getPaddingBottom()
                - targetHeightDecrease;
        targetView.layout(childLeft, childTop, childLeft + childWidth, childTop
                + childHeight);

        if (headerView != null) {
            final int headerViewWidth = headerView.getMeasuredWidth();
            final int headerViewHeight = headerView.getMeasuredHeight();
            // The header is centred horizontally because it may be wider or narrower than this
            // view.
            headerView.layout((width / 2 - headerViewWidth / 2), currentOffset, (width
                    / 2 + headerViewWidth / 2), currentOffset + headerViewHeight);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Returns the header and content to their resting positions so a reattached view does not
        // keep a pulled offset.
        layoutChildrenViews();
    }

    /**
     * Only switches the header content to its market frames when it is a SecondFloorHeaderView.
     */
    public void startHeaderAnimation() {
        View child = headerView.getChildAt(0);
        if (child instanceof SecondFloorHeaderView) {
            ((SecondFloorHeaderView) child).loadMarketFrames();
        }
    }

    public void stopHeaderAnimation() {
        View child = headerView.getChildAt(0);
        if (child instanceof SecondFloorHeaderView) {
            ((SecondFloorHeaderView) child).loadNormalFrames();
        }
    }

    /**
     * Runs 400 ms after a refresh stops. The shared listener sees refreshing as false when the
     * slide ends and restores the rest layout.
     */
    class AnimRunnable implements Runnable {
        @Override
        public void run() {
            headerView.setState(HeaderContainer.STATE_RESET);
            animateToStart(headerView.getTop(), refreshAnimationListener);
        }
    }

    /**
     * 重置头部状态和内容位置，并通知重置监听
     */
    private class SecondRefreshRunnable implements Runnable {
        @Override
        public void run() {
            headerView.setState(HeaderContainer.STATE_NORMAL);
            if (translateAnimation != null) {
                // Drops the fill-after so the icon does not keep the translated position on its
                // next animation.
                translateAnimation.setFillAfter(false);
            }
            notifyHostRefreshEnd();
            layoutChildrenViews();
            if (headerView.getVisibility() == VISIBLE) {
                headerView.setVisibility(INVISIBLE);
            }
            resetListener.onReset();
        }
    }

    /**
     * 刷新中请求的二楼预览，刷新结束后再播放
     */
    public volatile boolean refreshPending = false;

    /**
     * 延迟500ms后重置
     */
    public final void scheduleReset() {
        postDelayed(() -> new SecondRefreshRunnable().run(), 500);
    }

    /**
     * 播放二楼预览动画，刷新中则等刷新结束后再播放
     */
    public void previewSecondFloor() {
        if (!isRefreshing()) {
            playPreviewAnimation();
        } else {
            refreshPending = true;
        }
    }

    /**
     * 头部下拉到第一阶段距离，停留后收回
     */
    public final void playPreviewAnimation() {
        // Blocks touches for the whole preview. headerContent and toolbar must be set, since both
        // are used without checks.
        previewing = true;
        headerContent.hideHeader();
        if (headerView.getVisibility() != View.VISIBLE) {
            headerView.setVisibility(View.VISIBLE);
        }
        toolbar.setVisibility(View.INVISIBLE);
        fromOffset = currentOffset;
        Animation animation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // Example: firstThreshold 150 and originalOffset -2000 give -1850, which shows the
                // header's bottom 150 px.
                int endTarget = (int) (firstThreshold - Math.abs(originalOffset));
                // targetTop here is already the change from the current top, not an absolute
                // position.
                int targetTop = fromOffset + (int) ((endTarget - fromOffset) * interpolatedTime) - headerView.getTop();
                setTargetOffsetTopAndBottom(targetTop);
            }
        };
        animation.reset();
        animation.setDuration(400);
        animation.setInterpolator(decelerateInterpolator);
        headerView.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Holds the revealed header for 1500 ms, then slides back with the same 200 ms
                // return animation.
                postDelayed(() -> {
                    fromOffset = currentOffset;
                    moveToStartAnimation.reset();
                    moveToStartAnimation.setDuration(200);
                    moveToStartAnimation.setInterpolator(decelerateInterpolator);
                    headerView.setAnimationListener(new ResetAnimationListener(HpSwipeRefreshLayout.this));
                    headerView.clearAnimation();
                    headerView.startAnimation(moveToStartAnimation);
                }, 1500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        headerView.clearAnimation();
        headerView.startAnimation(animation);
    }

    public final void notifyHostRefreshEnd() {
        Context context = getContext();
        if (context instanceof TabContent) {
            ((TabContent) context).onHide();
        }
    }

    /**
     * 按初始偏移重新布局内容和头部
     */
    public void layoutChildrenViews() {
        // Restores the resting layout from originalOffset and keeps the content's current size.
        // targetView must already be found.
        if (headerView == null) {
            return;
        }
        int width = getMeasuredWidth();
        final int childLeft = getPaddingLeft();
        final int childTop = getPaddingTop() + originalOffset + headerView.getMeasuredHeight();
        final int childWidth = targetView.getWidth();
        final int childHeight = targetView.getHeight();
        targetView.layout(childLeft, childTop, childLeft + childWidth, childTop
                + childHeight);

        final int headerViewWidth = headerView.getMeasuredWidth();
        final int headerViewHeight = headerView.getMeasuredHeight();
        headerView.layout((width / 2 - headerViewWidth / 2), originalOffset, (width
                / 2 + headerViewWidth / 2), originalOffset + headerViewHeight);
        // Keeps currentOffset in line with the new header top so the next drag starts from rest.
        currentOffset = headerView.getTop();
    }

    /**
     * Applies only to RecyclerView content while the toolbar reports expanded and the header is at
     * rest. Expanding needs a downward scroll with the list at its top, and collapsing needs an
     * upward scroll while the toolbar is taller than collapsed.
     */
    public boolean shouldMoveToolbar(float dyUnconsumed) {
        if (toolbar.isExpanded() && HeaderContainer.getStateOf(headerView) == HeaderContainer.STATE_NORMAL) {
            if (targetView instanceof RecyclerView) {
                final RecyclerView recyclerView = (RecyclerView) targetView;
                // 列表已在顶部且向下拉时，展开toolbar
                return (toolbar.getHeight() < toolbar.expandedHeight && dyUnconsumed < 0 && !recyclerView.canScrollVertically(-1))
                        // 向上滑动时，收起toolbar
                        || (toolbar.getHeight() > toolbar.collapsedHeight && dyUnconsumed > 0);
            }
        }
        return false;
    }

    /**
     * Animates the toolbar height by scroll pixels over 300 ms. Each frame passes the toolbar only
     * the change since the previous frame, and the offset it returns moves the content.
     */
    public final void animateToolbarScroll(int currentHeight, int scroll) {
        animatedOffset = currentHeight;
        ValueAnimator animator = ValueAnimator.ofInt(currentHeight, currentHeight + scroll);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int newOffset = toolbar.onScrollOffset((int) animation.getAnimatedValue() - animatedOffset);
                animatedOffset = (int) animation.getAnimatedValue();
                setTargetOffsetTopAndBottom(newOffset);
            }
        });
        animator.start();
    }

    public final void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = ev.getActionIndex();
        final int pointerId = ev.getPointerId(pointerIndex);

        // When the tracked finger lifts, the other of the first two pointers takes over.
        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        if (targetView == null) {
            findTargetView();
        }
        // Scroll listeners are attached only when the content is a NestedRecyclerView.
        if (targetView instanceof NestedRecyclerView) {
            ((NestedRecyclerView) targetView).addOnScrollListener(listener);
        }
    }

    /**
     * 进入二楼时的监听
     */
    public void setOnStartSecondFloorListener(OnSecondFloorListener secondFloorListener) {
        this.secondFloorListener = secondFloorListener;
    }

    public void setOnPullListener(OnPullListener pullListener) {
        this.pullListener = pullListener;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setOnResetListener(OnResetListener resetListener) {
        this.resetListener = resetListener;
    }

    public void setOnAnimateOffsetToStartPositionListener(OnOffsetAnimateListener offsetListener) {
        this.offsetListener = offsetListener;
    }

    public final void onShowTab() {
        Context context = getContext();
        if (context instanceof TabContent) {
            ((TabContent) context).onShow();
        }
    }

    /**
     * Replaces any previous header content. It is pinned to the bottom of the container so it
     * appears first while pulling. A SecondFloorHeaderView is also kept for the preview.
     */
    public void setHeaderView(View headerView) {
        if (headerView == null) {
            return;
        }
        if (this.headerView == null) {
            return;
        }
        this.headerView.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(displayWidth,headerHeight);
        params.gravity = Gravity.BOTTOM;
        this.headerView.addView(headerView,params);
        if (headerView instanceof SecondFloorHeaderView) {
            this.headerContent = ((SecondFloorHeaderView) headerView);
        }
    }

    /**
     * Slides the header's icon up by 0.7 of its parent's height over one second and keeps it
     * there. The link handling and the scheduled reset run when the slide ends.
     */
    public final void playClickAnimation() {
        if (headerView == null || headerView.getChildCount()<=0) {
            return;
        }
        View child = headerView.getChildAt(0);
        if (child instanceof SecondFloorHeaderView) {
            final SecondFloorHeaderView header = (SecondFloorHeaderView) child;
                translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                        0, Animation.RELATIVE_TO_PARENT, 0,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT, -0.7f);
            translateAnimation.setDuration(1000);
            translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // With no link, only the reset follows the animation. When
                    // the click params carry args, only tracking runs; otherwise the link is
                    // opened as a Uri.
                    if (!TextUtils.isEmpty(header.linkUrl)) {
                        if (header.clickParam != null && header.clickParam.args != null && header.clickParam.args.size() > 0) {
                                String spm = header.clickParam.args.get("spm");
                                Map<String, String> params = new HashMap<>();
                                // Tracking params carry a fixed version value alongside the spm
                                // argument.
                                params.put("homepageVersion", "v1.0");
                                params.put("spm",spm);
                                MessageTrackUtils.trackUri(Uri.parse(header.linkUrl), spm);
                                ServiceHub.getService(TrackingService.class).trackSpmClick(spm,params);
                                AnalyticsBridge.sendPropertiesEvent("home-page", header.clickParam.arg1, params);
                            } else {
                                // 点击进入二楼
                                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build(Uri.parse(header.linkUrl))
                                            .navigation(PlatformInfo.getContext());
                            }
                    }
                    // Reset is scheduled whether or not a link was present.
                    scheduleReset();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            translateAnimation.setFillAfter(true);
            header.iconImage.startAnimation(translateAnimation);
        }
    }

    /**
     * Holds the pull state and forwards the view's own animation start and end callbacks to a
     * single listener. Each animate method in the outer class replaces that listener.
     */
    public static class HeaderContainer extends FrameLayout {
        public Animation.AnimationListener animationListener;
        public static final int STATE_NORMAL = 0; // 初始状态
        public static final int STATE_PREPARE = 1; // 准备刷新：未到触发的高度
        public static final int STATE_REFRESH = 2; // 已到达刷新的触发高度
        public static final int STATE_FINISH = 3; // 刷新中：头部已到达刷新位置
        public static final int STATE_RESET = 4; // 刷新结束，头部回到初始位置
        public static final int STATE_SECOND_READY = 5; // 已到达二楼的触发高度
        public static final int STATE_TOWARD_SECOND = 6; // 正在进入二楼
        public int state = STATE_NORMAL;

        public HeaderContainer(Context context) {
            super(context);
        }

        /**
         * Repeated states are ignored, so the state listener fires once per change.
         */
        public void setState(int state) {
            if (this.state == state) {
                return;
            }
            this.state = state;
            if (stateListener != null) {
                stateListener.onStateChanged(state);
            }
        }

        public OnStateChangedListener stateListener;

        public static int getStateOf(HeaderContainer source) {
            return source.state;
        }

        public int getState() {
            return state;
        }

        @Override
        public void onAnimationEnd() {
            super.onAnimationEnd();
            if (animationListener != null) {
                animationListener.onAnimationEnd(getAnimation());
            }
        }

        @Override
        public void onAnimationStart() {
            super.onAnimationStart();
            if (animationListener != null) {
                animationListener.onAnimationStart(getAnimation());
            }
        }

        public void setAnimationListener(Animation.AnimationListener listener) {
            this.animationListener = listener;
        }

        public void setStateChangedListener(OnStateChangedListener listener) {
            this.stateListener = listener;
        }
    }

    /**
     * init or reset refresh offset any time when need to change the top offset of view
     *
     * @param offset the top offset need to set, which is NOT set to header view's top offset but origin y.
     */
    public void setRefreshOffset(int offset) {
        refreshOffset = offset;
        originalOffset = -headerView.getMeasuredHeight() + refreshOffset;
        currentOffset = originalOffset;

        findTargetView();
        layoutChildrenViews();
    }

    public void setHeaderStateChangeListener(OnStateChangedListener listener) {
        if (headerView != null) {
            headerView.setStateChangedListener(listener);
        }
    }

    /**
     * Accepts only values strictly between 0 and 1. Example: 0.5 turns a 300 px drag into 150 px
     * before damping. The default of 1 cannot be set back here.
     */
    public void setDragRate(float dragRate) {
        if (dragRate > 0 && dragRate < 1) {
            this.dragRate = dragRate;
        } else {
            Log.e(TAG, "Drag rate must be larger than 0 and smaller than 1!");
        }
    }

    public interface OnStateChangedListener {
        void onStateChanged(int state);
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnResetListener {
        void onReset();
    }

    public interface OnPullListener {
        void onPull(float distance, boolean overThreshold);
    }

    public interface OnSecondFloorListener {
        void onSecondFloor();
    }
    /**
     * @return 第一阶段的下拉阈值
     */
    public float getFirstDistance() {
        return firstThreshold;
    }

    /**
     * @return refreshOffset, which defaulted to 0.
     */
    public int getRefreshOffset() {
        return refreshOffset;
    }
}
