package app.search.ui;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class AnimUtils {
	public static final Interpolator interpolator;

	static {
		new LinearInterpolator();
		interpolator = new d.o.a.a.b_2();
		new d.o.a.a.a_2();
		new d.o.a.a.c_2();
		new DecelerateInterpolator();
	}

	/**
	 * Example: 10 to 20 at 0.25 gives 10 + round(2.5) = 13. Fractions outside 0..1 extrapolate
	 * past the range.
	 */
	public static int interpolate(int start, int end, float fraction) {
		return start + Math.round(fraction * (end - start));
	}
}
