package lib.imagesearch.core.util;

import android.app.Activity;

import com.taobao.tmoversea.android.R;

/**
 * The slide animations between the image-search pages.
 */
public class TransitionHelper {

    /** Slides in from the bottom when entering, out to the bottom when leaving. */
    public static void apply(Activity activity, boolean enter, boolean animate) {
        if (!animate) {
            activity.overridePendingTransition(0, 0);
        } else if (enter) {
            activity.overridePendingTransition(R.anim.feis_ani_slide_in_bottom, 0);
        } else {
            activity.overridePendingTransition(0, R.anim.feis_ani_slide_out_bottom);
        }
    }

    public static void applyTransition(Activity activity, boolean enter, boolean animate) {
        apply(activity, enter, animate);
    }
}
