/*
 * Wraps the staggered grid layout manager so that any Throwable raised while the scroll state
 * changes, or while scrolling along either axis, is printed and swallowed instead of leaving the
 * RecyclerView. Both constructors pass their arguments straight to the parent, and layout itself
 * is not altered.
 */
package com.zalnotra.android.search.recommend.list;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SafeStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

  public SafeStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  public SafeStaggeredGridLayoutManager(int spanCount, int orientation) {
    super(spanCount, orientation);
  }

  @Override
  public void onScrollStateChanged(int state) {
    try {
      super.onScrollStateChanged(state);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }

  @Override
  public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
    try {
      return super.scrollHorizontallyBy(dx, recycler, state);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
      // Returning zero tells RecyclerView that no distance was scrolled for this dx, so a failed
      // pass simply moves nothing; the vertical override below does the same for dy.
      return 0;
    }
  }

  @Override
  public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
    try {
      return super.scrollVerticallyBy(dy, recycler, state);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
      return 0;
    }
  }
}
