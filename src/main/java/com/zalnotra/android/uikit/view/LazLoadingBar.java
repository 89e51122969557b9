/*
 * Shows a circular loading image that spins in place. initView inflates the layout into this frame
 * and keeps its ImageView. startLoadingAnimaton turns it endlessly about its own centre at a
 * constant speed. stopLoadingAnimation clears the animation.
 */
package com.zalnotra.android.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.tmoversea.android.R;

public class LazLoadingBar extends FrameLayout {

    public ImageView imageView;

    /**
     * Time in milliseconds for one full 360-degree turn.
     */
    public final int durationMillis = 700;

    public LazLoadingBar(Context context) {
        this(context, null);
    }

    public LazLoadingBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LazLoadingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.laz_ui_loading_bar_circle, this);
        imageView = (ImageView) findViewById(R.id.loading_bar_circle);
    }

    public void startLoadingAnimaton() {
        // The 0.5 relative pivots put the rotation centre at the middle of the image.
        final RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setRepeatCount(Animation.INFINITE);
        // A linear interpolator keeps the speed even, so repeated turns join without slowing at
        // each loop.
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(durationMillis);
        imageView.startAnimation(anim);
    }

    public void stopLoadingAnimation() {
        // Clearing the animation stops the endless repeat.
        imageView.clearAnimation();
    }

}
