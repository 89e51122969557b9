/*
 * Makes scale and fade animations, and uses the fade to show or hide a view. setVisibleAnimated
 * goes through fadeIn.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Simple view animations.
 */
public class AnimUtils {

    public static Animation createScaleAnimation(int duration, float from, float to) {
        // The pivot is at half of the view's own width and height, so it scales about its centre;
        // from and to apply to both axes.
        ScaleAnimation animation = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        return animation;
    }

    public static Animation createAlphaAnimation(int duration, float from, float to) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(duration);
        // FillAfter keeps the last alpha, so a view faded to 0 stays invisible instead of snapping
        // back to full opacity.
        animation.setFillAfter(true);
        return animation;
    }

    /** Shows (fades in) or hides (fades out) view. */
    public static void fadeIn(final View view, boolean show) {
        // Showing runs alpha 0 to 1 over 200 ms, and hiding runs 1 to 0.
        Animation animation = createAlphaAnimation(200, show ? 0f : 1f, show ? 1f : 0f);
        if (show) {
            // The view is made visible before the animation starts, since a GONE view would not
            // draw the fade.
            view.setVisibility(View.VISIBLE);
        } else {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    // The view is set to GONE only once the fade ends, so the fade is seen before
                    // it gives up its layout space.
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
        }
        view.startAnimation(animation);
    }

    public static void setVisibleAnimated(ViewGroup view, boolean visible) {
        // A ViewGroup is a View, so this is fadeIn with the same flag.
        fadeIn(view, visible);
    }
}
