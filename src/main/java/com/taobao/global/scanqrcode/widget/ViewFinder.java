/*
 * Inflates a scan viewfinder layout into itself and animates its ray image up and down. The ray
 * animation is created on start and dropped on stop, so a non-null rayAnimation means the ray is
 * moving. Detaching from the window stops the animation.
 */
package com.taobao.global.scanqrcode.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.taobao.tmoversea.android.R;

public class ViewFinder extends LinearLayout {

    public ImageView ray;

    public Animation rayAnimation;



    public ViewFinder(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_scan_viewfinder,this, true);
        ray = view.findViewById(R.id.scan_viewfinder_ray);
    }

    public void stopRayAnimation(){
        if (ray != null) {
            ray.clearAnimation();
        }
        rayAnimation = null;
    }

    public void startRayAnimation() {
        // Repeated starts do nothing while an animation exists; stopRayAnimation nulls the field
        // so that a later start builds a fresh one.
        if (rayAnimation == null) {
            int offset = getResources().getDimensionPixelOffset(R.dimen.laz_scan_viewfinder_ray_size);
            // Moves the ray vertically from -offset to +offset pixels around its laid-out spot; a
            // 100px dimension sweeps 200px in all, in 1.5 seconds each pass.
            rayAnimation = new TranslateAnimation(0f, 0f, -offset, offset);
            rayAnimation.setDuration(1500);
            rayAnimation.setFillAfter(true);
            rayAnimation.setRepeatCount(Animation.INFINITE);
            rayAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            ray.startAnimation(rayAnimation);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Clearing the endlessly repeating animation before detach stops it from running on a view
        // that is no longer shown.
        stopRayAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed,l,t,r,b);
    }

}
