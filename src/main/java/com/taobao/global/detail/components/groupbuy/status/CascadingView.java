/*
 * Shows a row of overlapping group-buy avatars, with a "more" item taking one slot when there are
 * over five. setAvatars rebuilds the children only when the list has changed. onMeasure sizes the
 * row from the first child and the child count, and onLayout places the children right to left so
 * each one overlaps its neighbour by overlapWidth. The row's width is right only when every child
 * has the first child's width.
 */
package com.taobao.global.detail.components.groupbuy.status;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taobao.tmoversea.android.R;

import app.detail.track.CollectionUtils;
import app.detail.track.DisplayUtil2;
import app.detail.track.ImageBinder;

import java.util.Collections;
import java.util.List;

public class CascadingView extends ViewGroup {
  public LayoutInflater inflater;
  public int overlapWidth;
  public List<String> avatars;

  public CascadingView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    initView();
  }

  public void setAvatars(List<String> avatars) {
    // Lists of the same size with the same elements in any order count as equal and are skipped; a
    // null or empty list on either side always counts as different.
    if (isSameList(avatars, this.avatars)) return;
    this.avatars = avatars;
    // The reversal is done in place on the list passed in, so the loop below walks that list in
    // reversed order.
    if (this.avatars != null) Collections.reverse(this.avatars);
    removeAllViews();
    if (!CollectionUtils.isEmpty(avatars)) {
      setVisibility(VISIBLE);
      int size = avatars.size();
      boolean showMore = size > 5;
      // First avatar, a "more" item in second place when there are over five, then the last four
      for (int i = 0; i < size; i++) {
        boolean isMore = showMore && i == 1;
        // Example with 7 avatars: index 0 is kept, index 1 becomes the more item, and indexes 3 to
        // 6 pass i > 2, giving six children. With 5 or fewer avatars, every index passes.
        if (isMore || i > size - 5 || i == 0) {
          View view = createItemView(avatars.get(i), isMore);
          addView(view);
        }
      }
    } else {
      setVisibility(GONE);
    }
  }

  public final View createItemView(String avatar, boolean isMore) {
    return isMore ? createMoreItemView() : createAvatarView(avatar);
  }

  public final View createMoreItemView() {
    return inflater.inflate(R.layout.detail_group_buy_avatar_more_item, null);
  }

  public final View createAvatarView(String avatar) {
    View view = inflater.inflate(R.layout.detail_group_buy_avatar_item, null);
    ImageView imageView = view.findViewById(R.id.avatar_img);
    Drawable defaultDrawable = getResources().getDrawable(R.drawable.detail_group_buy_default_avatar);
    ImageBinder.loadImage(
            imageView, avatar, defaultDrawable, defaultDrawable, defaultDrawable,
            null, null, Boolean.TRUE, 36.0F, -1);
    return view;
  }

  public final boolean isSameList(List list1, List list2) {
    return !CollectionUtils.isEmpty(list1)
            && !CollectionUtils.isEmpty(list2)
            && list1.size() == list2.size()
            && list1.containsAll(list2);
  }

  public final void initView() {
    // overlapWidth must be set before layout, and inflater before setAvatars creates any child;
    // the constructor sets both.
    overlapWidth = DisplayUtil2.dpToPx(getContext(), 7.0F);
    inflater = LayoutInflater.from(getContext());
  }

  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    int childCount = getChildCount();
    if (childCount > 0) {
      // From the last child to the first, each one overlapping the one before by overlapWidth
      int offset = getChildAt(0).getMeasuredWidth();
      for (int i = childCount - 1; i >= 0; i--) {
        View childView = getChildAt(i);
        childView.layout(
                offset - childView.getMeasuredWidth(), 0,
                offset, childView.getMeasuredHeight());
        offset += childView.getMeasuredWidth() - overlapWidth;
      }
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int childCount = getChildCount();
    for (int i = 0; i < childCount; i++) {
      // Zero specs are UNSPECIFIED, so each child takes its own preferred size whatever this view
      // is given.
      getChildAt(i).measure(0, 0);
    }
    if (childCount > 0) {
      View itemView = getChildAt(0);
      setMeasuredDimension(
              itemView.getMeasuredWidth() * childCount - overlapWidth * (childCount - 1),
              itemView.getMeasuredHeight());
    } else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }
}
