package com.taobao.global.mall.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Extends View despite its name: a spacer whose measured height is the declared height plus the
 * status bar height.
 */
public class StatusBarFrameLayout extends View {

    public StatusBarFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns 0 below API 19; otherwise reads the platform status_bar_height dimen.
     */
    private int getStatusBarHeight() {
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //获取status_bar_height资源的ID
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            //根据资源ID获取响应的尺寸值
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        ViewGroup.LayoutParams layoutParams = getLayoutParams();

        if (layoutParams != null) {

            // MATCH_PARENT and WRAP_CONTENT are negative, so they count as 0. For example, a 48px
            // height plus a 72px status bar measures exactly 120px.
            int layoutHeight = layoutParams.height > 0 ? layoutParams.height : 0;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // concat status bar height if has the android style status bar
                layoutHeight += getStatusBarHeight();

                // set fitsSystemWindows true can ensure the layout below the status bar
                setFitsSystemWindows(true);
            }

            // The parent's spec applies only when no positive height results.
            if (layoutHeight > 0) {
                // use the layout height instead of the MeasureSpec
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(layoutHeight, MeasureSpec.EXACTLY));
            } else {
                // default use the MeasureSpec
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

        } else {
            // default use the MeasureSpec
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
