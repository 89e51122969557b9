/*
 * Item decoration that adds a fixed pixel gap after each item: below it for vertical lists, to the
 * right for horizontal ones, and on both of those sides for grids. It is configured through a
 * Builder.
 */
package com.taobao.global.detail.widget.gallery;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GapItemDecoration extends RecyclerView.ItemDecoration {
  public final int gap;
  public final Orientation orientation;

  public GapItemDecoration(Builder builder) {
    this.gap = builder.gap;
    this.orientation = builder.orientation;
  }

  @Override
  public void getItemOffsets(Rect outRect,
                             View view,
                             RecyclerView parent,
                             RecyclerView.State state) {
    switch (orientation) {
      case VERTICAL:
        outRect.bottom = gap;
        break;
      case HORIZONTAL:
        outRect.right = gap;
        break;
      case GRID:
      default:
        // Grid items get the gap both to the right and below
        outRect.right = outRect.bottom = gap;
        break;
    }
  }

  public static class Builder {
    /**
     * Stays 0, meaning no gap, unless setGapDimension is called.
     */
    public int gap;
    /**
     * Vertical unless setOrientation is called.
     */
    public Orientation orientation = Orientation.VERTICAL;

    public Builder() {}

    public Builder setGapDimension(Context context, int dimenId) {
      // Converted to whole pixels when this setter runs, not when offsets are applied.
      this.gap = context.getResources().getDimensionPixelSize(dimenId);
      return this;
    }

    public Builder setOrientation(Orientation orientation) {
      this.orientation = orientation;
      return this;
    }

    public GapItemDecoration build() {
      return new GapItemDecoration(this);
    }
  }

  public enum Orientation {
    VERTICAL,
    HORIZONTAL,
    GRID
  }
}
