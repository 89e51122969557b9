package com.cyrarex.feimagesearch.result;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The image-result page's photo frame: it places its first child (the photo) either centred in
 * itself or with its top at an offset (negative moves the photo up), so a photo taller than the
 * frame can be moved to show the searched region.
 */
public class FirstChildOffsetView extends FrameLayout {

    private boolean center = true;
    private int offset;

    public FirstChildOffsetView(Context context) {
        super(context);
    }

    public FirstChildOffsetView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenter(boolean center) {
        this.center = center;
        requestLayout();
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
    }

    public void offsetBy(int delta) {
        setOffset(offset + delta);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        int height = child.getMeasuredHeight();
        if (center) {
            offset = (bottom - top - height) / 2;
        }
        child.layout(child.getLeft(), offset, child.getLeft() + child.getMeasuredWidth(), offset + height);
    }
}
