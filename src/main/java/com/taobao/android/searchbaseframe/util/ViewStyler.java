package com.taobao.android.searchbaseframe.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Applies the framework's view styles.
 */
public class ViewStyler {

    /** Padding and background of a view; -1 leaves a side or the color as it is. */
    public static class ViewStyle {
        public int paddingLeft = -1;
        public int paddingTop = -1;
        public int paddingRight = -1;
        public int paddingBottom = -1;
        public Integer backgroundColor;
    }

    public static void applyStyle(View view, ViewStyle style) {
        if (view == null || style == null) {
            return;
        }
        view.setPadding(style.paddingLeft >= 0 ? style.paddingLeft : view.getPaddingLeft(),
                style.paddingTop >= 0 ? style.paddingTop : view.getPaddingTop(),
                style.paddingRight >= 0 ? style.paddingRight : view.getPaddingRight(),
                style.paddingBottom >= 0 ? style.paddingBottom : view.getPaddingBottom());
        if (style.backgroundColor != null) {
            view.setBackgroundColor(style.backgroundColor);
        }
    }

    public static void applyBackground(View view, int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    /** Gives view the id viewId, unless viewId is 0 or less. */
    public static void apply(View view, int viewId) {
        if (view != null && viewId > 0) {
            view.setId(viewId);
        }
    }

    /** Takes view out of its parent, so it can be added elsewhere. */
    public static void prepareView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void notifyLayoutChanged(View view, String reason) {
        if (view != null) {
            view.requestLayout();
        }
    }
}
