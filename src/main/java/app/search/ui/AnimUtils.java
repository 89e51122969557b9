/*
 * Shared easing curve and integer interpolation helper for the animators.
 */
package app.search.ui;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class AnimUtils {
	/**
	 * Fast-out slow-in curve assigned once in the static block and shared by all users.
	 */
	public static final Interpolator interpolator;

	static {
		new LinearInterpolator();
		interpolator = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();
		new androidx.interpolator.view.animation.FastOutLinearInInterpolator();
		new androidx.interpolator.view.animation.LinearOutSlowInInterpolator();
		new DecelerateInterpolator();
	}

	/**
	 * Linear blend rounded to nearest: interpolate(10, 20, 0.25f) gives 10 + round(2.5) = 13. A
	 * fraction outside 0..1 extrapolates past the ends.
	 */
	public static int interpolate(int start, int end, float fraction) {
		return start + Math.round(fraction * (end - start));
	}
}
