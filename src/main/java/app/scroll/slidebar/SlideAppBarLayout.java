/*
 * Stacks its children vertically like a collapsing app bar and slides the whole bar up by a
 * non-positive offset, shifting individual children so each collapses in turn. Measuring clears
 * the per-row heights, and layout rebuilds the child state lists, recomputes those heights and
 * reapplies the current offset. setOffset clamps the offset, spreads its size over the children in
 * row order, moves them and then the bar itself. fling and animateTo drive setOffset one frame at
 * a time through a shared scroller and FlingRunnable.
 */
package app.scroll.slidebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ScrollerCompat;
import app.detail.resources.attrs.AppBarStyleables;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SlideAppBarLayout extends FrameLayout {

  /**
   * Created on first use by fling or animateTo and shared by both, so starting one aborts the
   * other.
   */
  public ScrollerCompat scroller;
  /**
   * The frame callback in flight; it is removed before a new animation is posted, so only one runs
   * at a time.
   */
  public Runnable scrollerRunnable;
  /**
   * True only while an animateTo animation runs; it suppresses onFlingDelta and onFlingEnd, and
   * abortScroll does nothing while it is set.
   */
  public boolean flinging = false;
  public boolean standaloneSearchBar = false;
  /**
   * Holds the insets only when this view fits system windows, otherwise null.
   */
  public WindowInsetsCompat lastWindowInsets;
  public int lastMeasuredHeight = 0;
  /**
   * Integer.MAX_VALUE means no row must stay visible.
   */
  public int stayOnScreenLevel = Integer.MAX_VALUE;
  /**
   * Maps each row to the height of that row plus all later rows; an empty map means the values are
   * stale and must be rebuilt.
   */
  public final SparseIntArray rowOffsets = new SparseIntArray();
  /**
   * Top of this view as placed by its parent, before the offset translation; setOffset measures
   * its shift from here.
   */
  public int layoutTop;
  public int lastRow = -1;
  /**
   * Current offset after clamping, never above 0.
   */
  public int offset;
  public int lastNotifiedOffset = 0;
  public OffsetListener offsetListener;
  /**
   * Both lists hold the same ChildState objects, sorted differently in onLayout.
   */
  public final ArrayList<ChildState> childrenByIndex = new ArrayList<>();
  public final ArrayList<ChildState> childrenByOffset = new ArrayList<>();

  public interface OffsetListener {
    void onOffsetChanged(int offset);
  }

  /**
   * Steps the scroller on each animation frame and applies the new offset.
   */
  public class FlingRunnable implements Runnable {
    public FlingRunnable() {
    }

    @Override
    public void run() {
      // Each frame reads the scroller, moves the bar and then either reposts itself or finishes.
      if (scroller != null) {
        if (scroller.computeScrollOffset()) {
          final int oldY = getCurrentOffset();
          boolean atEnd;
          int y = scroller.getCurrY();
          // getMinFlyScrollOffset returns Integer.MIN_VALUE here, so the floor never applies
          // unless a subclass raises it.
          int inscribedY = getMinFlyScrollOffset();
          // Hitting the floor pins y to it and stops the animation; atEnd true means the animation
          // continues.
          if (inscribedY > y) {
            y = inscribedY;
            atEnd = false;
          } else {
            atEnd = true;
          }
          int delta =0;
          if (oldY != y) {
            setOffset(y);
            // Positive when the bar moved further up, for example from -20 to -50 gives 30.
            delta = oldY - y;
          }
          // Per-frame and end callbacks are reported only for fling, not for animateTo.
          if (!flinging) {
            onFlingDelta(delta);
          }
          if (atEnd) {
            ViewCompat.postOnAnimation(SlideAppBarLayout.this, this);
          } else {
            boolean ended = flinging;
            flinging = false;
            if (!ended) {
              onFlingEnd();
            }
          }
        } else {
          // A scroller that has already finished ends the animation the same way as hitting the
          // floor.
          boolean ended = flinging;
          flinging = false;
          if (!ended) {
            onFlingEnd();
          }
        }
      }
    }
  }

  /**
   * Carries the row a child belongs to, its order within the stack and the height it keeps on
   * screen when pinned.
   */
  public static class SlideLayoutParams extends FrameLayout.LayoutParams {
    public int row = 0;
    public int extraHeight = 0;
    public int order = 0;

    public SlideLayoutParams(Context context, AttributeSet attrs) {
      super(context, attrs);
      // Reads the row, order and extra height from the styleable, each defaulting to 0, then
      // recycles the array.
      TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, AppBarStyleables.SlideFrameLayout_LayoutParams, 0, 0);
      row = ta.getInt(0x1, 0);
      order = ta.getInt(0x3, 0);
      extraHeight = ta.getInt(0x2, 0);
      ta.recycle();
    }

    public SlideLayoutParams(int width, int height) {
      super(width, height);
    }

    public SlideLayoutParams(ViewGroup.LayoutParams source) {
      super(source);
    }

  }

  public static class ChildState {
    public int row;
    /**
     * Measured height plus vertical margins, which is the most this child can absorb of the
     * offset.
     */
    public int extent;
    /**
     * Shift currently applied to the view, so the next move only applies the difference.
     */
    public int lastOffset = 0;
    /**
     * Shift wanted by the current offset, copied from accumulatedOffset unless pinning overrides
     * it.
     */
    public int targetOffset = 0;
    public int accumulatedOffset = 0;
    public int top;
    /**
     * Height the child keeps visible, taken from extraHeight; 0 means not pinned.
     */
    public int pinnedLimit;
    public View view;

    /**
     * targetOffset, top and row are left alone here; setOffset zeroes targetOffset and
     * layoutChildren sets top and row.
     */
    public void reset() {
      lastOffset = 0;
      extent = 0;
      accumulatedOffset = 0;
      pinnedLimit = 0;
      view = null;
    }
  }

  public SlideAppBarLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Routes insets to handleWindowInsets, which records them and returns them unconsumed.
    ViewCompat.setOnApplyWindowInsetsListener(this, new androidx.core.view.OnApplyWindowInsetsListener() {
      @Override
      public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        return handleWindowInsets(SlideAppBarLayout.this, insets);
      }
    });
  }

  public static WindowInsetsCompat handleWindowInsets(SlideAppBarLayout self, WindowInsetsCompat insets) {
    self.updateWindowInsets(insets);
    return insets;
  }

  /**
   * Shifts every visible child that comes before the given one by the given amount.
   */
  public boolean shiftChildrenAfter(ChildState childState, int offset) {
    final int count = childrenByIndex.size();
    boolean shifted = false;
    for (int i = 0; i < count; i++) {
      ChildState state = childrenByIndex.get(i);
      if (state.view.getVisibility() == GONE) {
        continue;
      }
      // Stops at the given child, so only children earlier in layout order move and the child
      // itself stays put.
      if (state == childState) {
        break;
      }
      shifted = true;
      // Adds to the running shift, so several collapsing children stack their shifts on the same
      // earlier child.
      state.targetOffset = (state.accumulatedOffset += offset);
    }
    return shifted;
  }

  /**
   * Orders children top to bottom for layout by the order attribute alone.
   */
  public static Comparator<ChildState> layoutOrderComparator = new Comparator<ChildState>() {
    @Override
    public int compare(ChildState lhs, ChildState rhs) {
      return ((SlideLayoutParams) lhs.view.getLayoutParams()).order - ((SlideLayoutParams) rhs.view.getLayoutParams()).order;
    }
  };

  // Sorts by row first, then by order within a row.
  public static Comparator<ChildState> offsetOrderComparator = new Comparator<ChildState>() {
    @Override
    public int compare(ChildState lhs, ChildState rhs) {
      // Row wins only while order values differ by less than 100.
      return (((SlideLayoutParams) lhs.view.getLayoutParams()).row - ((SlideLayoutParams) rhs.view.getLayoutParams()).row) * 100 +
              ((SlideLayoutParams) lhs.view.getLayoutParams()).order - ((SlideLayoutParams) rhs.view.getLayoutParams()).order;
    }
  };

  /**
   * Hands the offset amount to children in row order; each absorbs up to its extent minus its
   * pinned height. With amounts 120, extents 100 and 56, and no pinning, the first absorbs 100 and
   * the second 20.
   */
  public void distributeOffset(int amount) {
    final int count = childrenByOffset.size();
    for (int i = 0; i < count; i++) {
      ChildState state = childrenByOffset.get(i);
      if (state.view.getVisibility() == GONE) {
        continue;
      }
      int availableDelta = state.extent - state.pinnedLimit;
      int accountedDelta = Math.min(availableDelta, amount);
      // Absorbing is done by pushing earlier children down by the same amount.
      shiftChildrenAfter(state, accountedDelta);
      amount -= accountedDelta;
      // Loop ends once the amount is used up; an amount of 0 stops after the first visible child.
      if (amount <= 0) {
        break;
      }
    }
  }

  public int getCurrentOffset() {
    return offset;
  }

  /**
   * @param offset suggested offset
   * @return offset to set to
   */
  public int clampOffset(int offset) {
    // The stay level turns into a floor through computeMaxOffsetAtRow; with no level the floor is
    // max(-height, 0) = 0, so every offset clamps to 0.
    int stayOffset = stayOnScreenLevel != Integer.MAX_VALUE ? computeMaxOffsetAtRow(stayOnScreenLevel) : 0;
    // The bar never slides further than its own height.
    int minOffset = Math.max(-getHeight(), stayOffset);
    if (offset <= minOffset) {
      offset = minOffset;
    } else if (offset >= 0) {
      offset = 0;
    }
    return offset;
  }

  public final void computeRowOffsets() {
    // Heights stay cached until onMeasure or an insets change clears them.
    if (rowOffsets.size() != 0) return;
    rowOffsets.clear();
    int totalHeight = 0;
    lastRow = 0;
    int rowExtra = 0;
    for (int i = 0, j = getChildCount(); i < j; i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }
      SlideLayoutParams params = (SlideLayoutParams) child.getLayoutParams();
      int h = child.getMeasuredHeight();
      int r = params.row;
      // Children sharing a row add up, each contributing its height and vertical margins.
      h += rowOffsets.get(r);
      lastRow = (lastRow > r ? lastRow : r);
      rowExtra += params.extraHeight;
      rowOffsets.put(r, h + params.topMargin + params.bottomMargin);
    }
    // Sums rows from the bottom up. Rows 0 and 1 of 100 and 56 with extra heights totalling 8 give
    // row 1 = 64 and row 0 = 156; the extra goes only into the last row.
    for (int i = lastRow; i >= 0; i--) {
      int h = rowOffsets.get(i);
      totalHeight += h;
      if (i == lastRow) {
        rowOffsets.put(i, totalHeight + rowExtra);
      } else {
        rowOffsets.put(i, totalHeight);
      }
    }
  }

  public boolean fling(int minOffset, int maxOffset, float velocityY) {
    // The requested minimum is clamped first so the fling cannot pass the stay floor.
    int offset = clampOffset(minOffset);
    flinging = false;
    if (scrollerRunnable != null) {
      removeCallbacks(scrollerRunnable);
      scrollerRunnable = null;
    }
    if (scroller == null) {
      scroller = ScrollerCompat.create(getContext());
    }
    if (!scroller.isFinished()) {
      scroller.abortAnimation();
    }
    // Flings along y from the current offset, bounded by the clamped minimum and maxOffset.
    scroller.fling(0, getCurrentOffset(), 0, Math.round(velocityY), 0, 0, offset, maxOffset);

    if (scroller.computeScrollOffset()) {
      scrollerRunnable = new FlingRunnable();
      ViewCompat.postOnAnimation(this, scrollerRunnable);
      return true;
    } else {
      // A fling that ends at once still reports its end.
      onFlingEnd();
    }
    return false;
  }

  public boolean animateTo(int offset) {
    int targetOffset = clampOffset(offset);
    // Set before posting so the frame callback treats this as an animation, not a fling.
    flinging = true;
    if (scrollerRunnable != null) {
      removeCallbacks(scrollerRunnable);
      scrollerRunnable = null;
    }
    if (scroller == null) {
      scroller = ScrollerCompat.create(getContext());
    }
    if (!scroller.isFinished()) {
      scroller.abortAnimation();
    }
    // Animates from the current offset to the clamped target in 300 ms.
    scroller.startScroll(0, getCurrentOffset(), 0, targetOffset - getCurrentOffset(), 300);
    if (scroller.computeScrollOffset()) {
      scrollerRunnable = new FlingRunnable();
      ViewCompat.postOnAnimation(this, scrollerRunnable);
      return true;
    }
    // No frame was posted, so the flag is cleared here rather than by FlingRunnable.
    flinging = false;
    return false;
  }

  @Override
  public SlideLayoutParams generateDefaultLayoutParams() {
    return new SlideLayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
  }

  @Override
  public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
    return p instanceof SlideLayoutParams;
  }

  @Override
  public SlideLayoutParams generateLayoutParams(AttributeSet attrs) {
    return new SlideLayoutParams(getContext(), attrs);
  }

  @Override
  public SlideLayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
    return new SlideLayoutParams(p);
  }

  @Override
  public void dispatchDraw(Canvas canvas) {
    if (!standaloneSearchBar) {
      super.dispatchDraw(canvas);
    } else {
      int count = canvas.save();
      // Hides whatever slid above the bar's original top, plus the top padding; local y equal to
      // |offset| lines up with layoutTop.
      canvas.clipRect(0, Math.abs(offset) + getPaddingTop(), getRight(), getMeasuredHeight());
      super.dispatchDraw(canvas);
      canvas.restoreToCount(count);
    }
  }

  public int computeMaxOffsetAtRow(int expect) {
    // With height 300, padding 24 and a row offset of 120 this gives -156, leaving 144 pixels,
    // that row onward plus padding, on screen.
    int expectOffset = getRowOffset(expect) - getHeight() + getPaddingTop();
    return expectOffset;
  }

  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    int childCount = getChildCount();
    // The lists are rebuilt only when the child count changes; otherwise the existing states are
    // reused.
    if (childrenByIndex.size() != childCount) {
      childrenByIndex.clear();
      childrenByOffset.clear();
      for (int i = 0; i < childCount; i++) {
        ChildState childState = new ChildState();
        childrenByIndex.add(childState);
        childrenByOffset.add(childState);
      }
    }
    for (int i = 0; i < childCount; i++) {
      ChildState state = childrenByIndex.get(i);
      // Views are reassigned by child index, so earlier sorting of the lists does not matter.
      state.reset();
      state.view = getChildAt(i);
    }
    Collections.sort(childrenByIndex, layoutOrderComparator);
    Collections.sort(childrenByOffset, offsetOrderComparator);

    // Children are laid out first so computeRowOffsets and layoutTop see the fresh positions;
    // setOffset then reapplies the offset that layout undid.
    layoutChildren(l, t, r, b);
    computeRowOffsets();
    layoutTop = getTop();
    setOffset(offset);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Clears row heights so the next layout recomputes them from the new measurements.
    clearRowOffsets();
    int suggestWidth = 0;
    int suggestHeight = 0;
    int childState = 0;
    for (int i = 0, j = getChildCount(); i < j; i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }
      measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
      LayoutParams layoutParams = (SlideLayoutParams) child.getLayoutParams();
      suggestWidth = Math.max(suggestWidth, child.getMeasuredWidth() + layoutParams.leftMargin + layoutParams.rightMargin);
      suggestHeight += child.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
      childState = combineMeasuredStates(childState, child.getMeasuredState());
    }
    suggestWidth += getPaddingLeft() + getPaddingRight();
    suggestHeight += getPaddingTop() + getPaddingBottom();
    suggestHeight = Math.max(suggestHeight, getSuggestedMinimumHeight());
    suggestWidth = Math.max(suggestWidth, getSuggestedMinimumWidth());
    // The height ignores the parent's spec and always takes the full content height.
    setMeasuredDimension(resolveSizeAndState(suggestWidth, widthMeasureSpec, childState),
            resolveSizeAndState(suggestHeight, 0, (childState << MEASURED_HEIGHT_STATE_SHIFT)));
    // Subclasses are told about height changes through onHeightChanged, compared against the
    // previous measure.
    if (suggestHeight != lastMeasuredHeight) {
      onHeightChanged();
    }
    lastMeasuredHeight = suggestHeight;
  }

  public void onHeightChanged() {
  }

  public int getRowOffset(int row) {
    // Before the first layout the map is empty and every row reads 0.
    if (rowOffsets.size() == 0) return 0;
    int result = rowOffsets.get(row);
    // An empty or missing row takes the value of the next later row; past lastRow the answer is 0.
    while (result == 0 && row <= lastRow) {
      row++;
      result = rowOffsets.get(row);
    }
    return result;
  }

  public void clearRowOffsets() {
    rowOffsets.clear();
  }

  public boolean isAnimating() {
    // Reports any unfinished scroller motion, whether it came from fling or animateTo.
    return scroller != null && !scroller.isFinished();
  }

  public void abortScroll() {
    // An animateTo run cannot be aborted here.
    if (flinging) return;
    if (scroller != null) {
      scroller.abortAnimation();
    }
  }

  public void layoutChildren(int l, int t, int r, int b) {
    int contentLeft = getPaddingLeft();
    // Every child is stretched across the full padded width and stacked in layout order.
    int contentRight = r - l - getPaddingRight();
    int verticalOffset = getPaddingTop();
    SlideLayoutParams params;
    for (int i = 0, j = childrenByIndex.size(); i < j; i++) {
      ChildState state = childrenByIndex.get(i);
      View child = state.view;
      params = (SlideLayoutParams) child.getLayoutParams();
      if (child.getVisibility() == GONE) {
        // Hidden children keep zeroed state so they absorb no offset.
        state.top = 0;
        state.extent = 0;
        state.row = params.row;
        state.pinnedLimit = 0;
        state.lastOffset = 0;
        continue;
      }
      child.layout(contentLeft + params.leftMargin, verticalOffset + params.topMargin, contentRight - params.rightMargin, verticalOffset + params.topMargin + child.getMeasuredHeight());
      state.top = verticalOffset;
      state.extent = child.getMeasuredHeight() + params.bottomMargin + params.topMargin;
      state.row = params.row;
      state.pinnedLimit = params.extraHeight;
      state.lastOffset = 0;
      verticalOffset += child.getMeasuredHeight() + params.topMargin + params.bottomMargin;
    }
  }

  public int getMinFlyScrollOffset(){
    // Integer.MIN_VALUE lets FlingRunnable follow the scroller with no floor of its own.
    return Integer.MIN_VALUE;
  }

  public void setAppBarMoveListner(OffsetListener offsetListener) {
    this.offsetListener = offsetListener;
  }

  public void onOffsetStart() {
  }

  public void onFlingEnd() {
  }

  public void onFlingDelta(int delta){
  }

  public void setOffset(int offset) {
    // Compares the raw value before clamping, so onOffsetStart can fire even when the clamped
    // offset ends up unchanged.
    if (this.offset != offset) {
      onOffsetStart();
    }
    offset = clampOffset(offset);
    int accumulatedOffset = -offset;
    int count = childrenByOffset.size();
    for (int i = 0; i < count; i++) {
      ChildState childState = childrenByOffset.get(i);
      // Shifts are rebuilt from zero each time, so the result depends only on the new offset, not
      // on the previous one.
      childState.targetOffset = childState.accumulatedOffset = 0;
    }
    distributeOffset(accumulatedOffset);
    this.offset = offset;
    applyChildOffsets();
    // Moves this view so its top lands at layoutTop plus offset; from top -20 to offset -50 with
    // layoutTop 0 the delta is -30.
    int offsetDelta = this.offset - (getTop() - layoutTop);
    ViewCompat.offsetTopAndBottom(this, offsetDelta);
    notifyScrollChanged();
    if (standaloneSearchBar) {
      // Redraws because the clip in dispatchDraw depends on the offset.
      invalidate();
    }
    // Listeners hear only real changes, measured against the last value sent.
    if (this.offsetListener != null && this.offset != lastNotifiedOffset) {
      offsetListener.onOffsetChanged(this.offset);
      lastNotifiedOffset = this.offset;
    }
  }

  public void setStandaloneSearchBar(boolean isStandalone) {
    standaloneSearchBar = isStandalone;
  }

  public void setStayOnScreenLevel(int level) {
    stayOnScreenLevel = level;
  }

  public final void applyChildOffsets() {
    int count = childrenByIndex.size();
    for (int i = 0; i < count; i++) {
      ChildState state = childrenByIndex.get(i);
      if (state.view.getVisibility() == GONE) {
        continue;
      }
      // Only the difference from the shift already applied is moved, and pinning is checked only
      // when the shift changed.
      if (state.targetOffset != state.lastOffset) {
        ViewCompat.offsetTopAndBottom(state.view, state.targetOffset - state.lastOffset);
        state.lastOffset = state.targetOffset;
        // Keep pinned children from moving above their limit.
        if (state.pinnedLimit > 0 && state.view.getBottom() + offset < state.pinnedLimit) {
          // With limit 56, bottom 100 and offset -80 the visible bottom is 20, so the child drops
          // another 36 to keep 56 pixels showing.
          int add = (state.pinnedLimit - (state.view.getBottom() + offset)) + state.lastOffset;
          state.targetOffset = add;
          ViewCompat.offsetTopAndBottom(state.view, state.targetOffset - state.lastOffset);
          state.lastOffset = state.targetOffset;
        }
      }
    }
    notifyScrollChanged();
  }

  public final void notifyScrollChanged() {
    // Passes unchanged scroll values so onScrollChanged hooks run after children move.
    onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY());
  }

  public final WindowInsetsCompat updateWindowInsets(WindowInsetsCompat insets) {
    // The comparison is by reference, so any new insets object clears the cached row heights.
    WindowInsetsCompat newInsets = ViewCompat.getFitsSystemWindows(this) ? insets : null;
    if (newInsets != lastWindowInsets) {
      lastWindowInsets = newInsets;
      clearRowOffsets();
    }
    return insets;
  }
}
