/*
 * Shows a row of rating icons, one image per level, drawn from three drawables chosen by type. The
 * constructor reads icon size, spacing and orientation from styled attributes. setRating and
 * showIcons check type and level, clear the row and add one icon per level; every icon forwards
 * clicks to the single listener field.
 */
package com.zalnotra.android.search.srp.cell.shop;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.tmoversea.android.R;

import app.detail.resources.attrs.AppBarStyleables;
import com.taobao.android.searchbaseframe.util.DensityUtil;

public class LasShopRatingView extends LinearLayout {

  // 默认图标大小。
  public static final int DEFAULT_ICON_SIZE = DensityUtil.dp2px(12f);

  /**
   * Indexed by type minus one, so valid types are 1 to 3.
   */
  public static final int[] LEVEL_DRAWABLES = {
    R.drawable.las_shop_star,
    R.drawable.las_shop_diamond,
    R.drawable.las_shop_crown
  };

  public int iconSize = DEFAULT_ICON_SIZE;
  // 内部图标的横向间隔。
  public int iconSpacing = 0;
  /**
   * Passed to LinearLayout.setOrientation, where 0 is horizontal.
   */
  public int orientation = 0;

  // 评分点击回调。
  public LasShopRatingView.RatingClickListener listener;


  public LasShopRatingView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LasShopRatingView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // The array must be recycled after the reads, which the code does before using the values.
    TypedArray array = context.getTheme().obtainStyledAttributes(attrs, AppBarStyleables.LasShopRatingView, 0, 0);
    // 属性下标：2 图标大小，1 间隔，0 方向
    iconSize = array.getDimensionPixelSize(2, DEFAULT_ICON_SIZE);
    iconSpacing = array.getDimensionPixelSize(1, 0);
    orientation = array.getInt(0, 0);
    array.recycle();
    setOrientation(orientation);
  }

  public final void showIcons(int type, int level) {
    // Out-of-range input returns before removeAllViews, so icons already shown stay as they were;
    // for example level 6 or type 0 changes nothing.
    if (type < 1 || type > LEVEL_DRAWABLES.length || level < 1 || level > 5) {
      return;
    }
    // Clears old icons so repeated calls replace the row rather than add to it.
    removeAllViews();
    for (int i = 0; i < level; i++) {
      addIcon(type);
    }
  }

  public final void addIcon(int type) {
    final ImageView imgView = new ImageView(getContext());
    imgView.setScaleType(ImageView.ScaleType.CENTER);
    imgView.setImageResource(LEVEL_DRAWABLES[type - 1]);

    // addView creates LinearLayout params, which extend MarginLayoutParams, so the cast below
    // holds.
    addView(imgView, iconSize, iconSize);
    final MarginLayoutParams lp = (MarginLayoutParams) imgView.getLayoutParams();
    // Every icon except the fifth child gets right padding equal to iconSpacing and is widened to
    // match; with iconSize 12px and spacing 4px such an icon is 16px wide with 12px left for the
    // image, while the fifth stays 12px.
    if (getChildCount() != 5) {
      imgView.setPadding(0,
        0,
        iconSpacing,
        0);
      lp.width = (iconSize + iconSpacing);
    }
    imgView.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The listener is read at click time, so a later setListener also covers icons already
        // added.
        if (listener != null) listener.onRatingClick();
      }
    });
  }

  public void setRating(int type, int level) {
    showIcons(type, level);
  }

  public void setListener(RatingClickListener listener){
    this.listener = listener;
  }

  public static interface RatingClickListener {
    void onRatingClick();
  }
}
