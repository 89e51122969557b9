package com.cyrarex.feimagesearch.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * The scanning line of the scan pages: a line as wide as the scan rect that runs from its top to
 * its bottom again and again while the animation is on.
 */
public class SearchAnimationView extends FrameLayout {
    private final View line;
    private int scanHeight;

    public SearchAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line = new View(context);
        line.setBackgroundColor(Color.parseColor("#FF8A1D"));
        addView(line, new LayoutParams(0, Math.round(2 * getResources().getDisplayMetrics().density)));
    }

    /** The scan rect, in this view's pixels. */
    public void setScanRect(int left, int top, int right, int bottom) {
        LayoutParams lp = (LayoutParams) line.getLayoutParams();
        lp.leftMargin = left;
        lp.topMargin = top;
        lp.width = right - left;
        line.setLayoutParams(lp);
        scanHeight = bottom - top;
    }

    public void startAnimation() {
        TranslateAnimation run = new TranslateAnimation(0, 0, 0, scanHeight);
        run.setDuration(2000);
        run.setInterpolator(new LinearInterpolator());
        run.setRepeatCount(Animation.INFINITE);
        line.startAnimation(run);
    }

    public void stopAnimation() {
        line.clearAnimation();
    }
}
