/*
 * Runs a tab bar on a LinearLayout, keeping a list of Tab objects and one selected tab. Selecting
 * a tab marks the child view at that tab's position as selected and sends unselected and selected
 * callbacks, or a reselected callback for the same tab. Construction reads padding and text colors
 * from styled attributes. Measuring uses a 48dp height unless the parent sets an exact height.
 * Saved state holds the selected tab's position, and restoring selects the tab at that index when
 * the list is long enough.
 */
package com.tmall.falsework.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import app.detail.resources.attrs.AppBarStyleables;
import ui.widget.IconButtonMarker;

/**
 * Tab栏（仿TabLayout）
 *
 */
public class TabLayout extends LinearLayout {

  public final ColorStateList tabTextColors;
  public final ArrayList<Tab> tabs = new ArrayList<>();
  public Tab selectedTab;
  public int tabPaddingStart;
  public int tabPaddingTop;
  public int tabPaddingEnd;
  public int tabPaddingBottom;
  public OnTabSelectedListener onTabSelectedListener;

  public TabLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray ta = context.obtainStyledAttributes(attrs, AppBarStyleables.TabLayout);
    try {
      int contentPadding =
          ta.getDimensionPixelSize(19, 0);
      // One shared padding, default 0, seeds all four sides; each side's own attribute then
      // overrides it where present.
      tabPaddingStart = tabPaddingTop = tabPaddingEnd = tabPaddingBottom = contentPadding;
      tabPaddingStart = ta.getDimensionPixelSize(22, tabPaddingStart);
      tabPaddingTop = ta.getDimensionPixelSize(23, tabPaddingTop);
      tabPaddingEnd = ta.getDimensionPixelSize(21, tabPaddingEnd);
      tabPaddingBottom = ta.getDimensionPixelSize(20, tabPaddingBottom);
      // This is null when the attribute is not set.
      tabTextColors =
          ta.getColorStateList(27);

      ta.getDimensionPixelSize(28, 0);
      ta.getDimensionPixelSize(8, 0);
      ta.getDimensionPixelSize(4, 0);
      ta.getDimensionPixelSize(5, 0);
      ta.getBoolean(0, true);
      ta.getResourceId(1, 0);
    } finally {
      // Runs in finally so the TypedArray is recycled even if a read throws.
      ta.recycle();
    }
  }


  /**
   * Children are matched by index, so tab positions must follow child order; position -1 unselects
   * every child.
   */
  private void setSelectedTabView(int position) {
    final int tabCount = getChildCount();
    for (int i = 0; i < tabCount; i++) {
      final View child = getChildAt(i);
      child.setSelected(i == position);
    }
  }


  public void setTabBackgroundResId(int tabBackgroundResId) {

  }

  /**
   * Example: at density 2.75, 48 dp gives round(132.0) = 132 px.
   */
  public final int dpToPx(int dps) {
    return Math.round(getResources().getDisplayMetrics().density * dps);
  }

  /**
   * For the same tab, only the reselected callback fires, and none fires for null. Otherwise the
   * child views update first, then the old tab gets unselected, the field changes, and the new tab
   * gets selected. Passing null clears the selection. Callbacks are skipped while no listener is
   * set.
   */
  public void selectTab(final Tab tab) {
    if (selectedTab == tab) {
      if (selectedTab != null && onTabSelectedListener != null) {
        onTabSelectedListener.onTabReselected(selectedTab);
      }
    } else {
      setSelectedTabView(tab != null ? tab.getPosition() : -1);
      if (selectedTab != null && onTabSelectedListener != null) {
        onTabSelectedListener.onTabUnselected(selectedTab);
      }
      selectedTab = tab;
      if (selectedTab != null && onTabSelectedListener != null) {
        onTabSelectedListener.onTabSelected(selectedTab);
      }
    }
  }


  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // If we have a MeasureSpec which allows us to decide our height, try and use the default
    // height
    final int idealHeight = dpToPx(48);
    // Example at 132px ideal: AT_MOST 100 becomes EXACTLY 100, AT_MOST 200 becomes EXACTLY 132,
    // UNSPECIFIED becomes EXACTLY 132, and an EXACTLY spec passes through unchanged.
    switch (MeasureSpec.getMode(heightMeasureSpec)) {
      case MeasureSpec.AT_MOST:
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
            Math.min(idealHeight, MeasureSpec.getSize(heightMeasureSpec)), MeasureSpec.EXACTLY);
        break;
      case MeasureSpec.UNSPECIFIED:
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(idealHeight, MeasureSpec.EXACTLY);
        break;
    }


    // Now super measure itself using the (possibly) modified height spec
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

  }

  @Override
  public void onRestoreInstanceState(Parcelable state) {
    // The cast expects the state that onSaveInstanceState below produced; an index at or past the
    // tab count is ignored.
    SavedState savedState = (SavedState) state;
    super.onRestoreInstanceState(savedState.getSuperState());
    int scrollPosition = savedState.index;
    if (scrollPosition < tabs.size()) {
      selectTab(tabs.get(scrollPosition));
    }
  }

  @Override
  public Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();
    SavedState ss = new SavedState(superState);
    // With no selection this saves 0, so a restore selects the first tab if one exists.
    ss.index = selectedTab != null ? selectedTab.getPosition() : 0;
    return ss;
  }

  public void setOnTabSelectedListener(OnTabSelectedListener listener) {
    onTabSelectedListener = listener;
  }

  /**
   * A tab in this layout.
   */
  public static final class Tab {
    /**
     * This is used as a child index by setSelectedTabView and as the saved index.
     */
    public int position;

    public int getPosition() {
      return position;
    }
  }

  /**
   * Callback interface invoked when a tab's selection state changes.
   */
  public interface OnTabSelectedListener {

    /**
     * Called when a tab enters the selected state.
     *
     * @param tab The tab that was selected
     */
    void onTabSelected(Tab tab);

    /**
     * Called when a tab exits the selected state.
     *
     * @param tab The tab that was unselected
     */
    void onTabUnselected(Tab tab);

    /**
     * Called when a tab that is already selected is selected again.
     *
     * @param tab The tab that was reselected.
     */
    void onTabReselected(Tab tab);
  }

  public interface OnTabClickListener {

  }

  public void setOnTabClickListener(OnTabClickListener listener) {
  }

  /**
   * index is written after the superclass data and read back in the same order; both sides must
   * keep that order.
   */
  public static class SavedState extends BaseSavedState {
    public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
      @Override
      public SavedState createFromParcel(Parcel in) {
        return new SavedState(in);
      }

      @Override
      public SavedState[] newArray(int size) {
        return new SavedState[size];
      }
    };
    public int index;

    public SavedState(Parcelable superState) {
      super(superState);
    }

    public SavedState(Parcel in) {
      super(in);
      index = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      out.writeInt(index);
    }
  }

  /**
   * This counts Tab objects, which can differ from the child count that setSelectedTabView walks.
   */
  public int getTabCount() {
    return tabs.size();
  }

  public void setViewFactory(IconButtonMarker iconMarker) {
  }
}
