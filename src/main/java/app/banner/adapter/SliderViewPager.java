/*
 * Pager that keeps touch gestures from its parent unless they turn out to be mostly vertical, and
 * that flings at a lower minimum velocity. Every dispatched event first asks the parent not to
 * intercept. During ACTION_MOVE, while intercepting is false, the summed horizontal and vertical
 * travel decide whether to keep that request or hand the gesture back to the parent. The velocity
 * is written once in the constructor into ViewPager's private mMinimumVelocity field through
 * reflection; a failure is only logged.
 */
package app.banner.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import app.log.Logger;

/**
 * ViewPager with a lower minimum fling velocity that lets the parent intercept mostly vertical drags.
 */
public class SliderViewPager extends ViewPager {

	public boolean intercepting = true;
	public float totalDy;
	public float totalDx;
	public float lastY;
	public float lastX;

	public SliderViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMinimumVelocity();
	}

	public static int dpToPx(Context context, float dp) {
		if (context == null) {
			return 0;
		}
		// Truncates rather than rounds: density 2.75 and 10 dp give 27.5, stored as 27.
		return (int) (context.getResources().getDisplayMetrics().density * dp);
	}

	public final void setMinimumVelocity() {
		try {
			Field mMinimumVelocity = ViewPager.class.getDeclaredField("mMinimumVelocity");
			mMinimumVelocity.setAccessible(true);
			mMinimumVelocity.setInt(this, dpToPx(getContext(), 10));
		} catch (Exception e) {
			Logger.e("SliderViewPager", e.toString());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		getParent().requestDisallowInterceptTouchEvent(true);
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				intercepting = false;
				totalDx = 0;
				totalDy = 0;
				lastX = ev.getX();
				lastY = ev.getY();
				break;

			case MotionEvent.ACTION_MOVE:
				float mx = ev.getX();
				float my = ev.getY();

				// Absolute steps are summed, so back-and-forth movement still adds to the totals.
				totalDx += Math.abs(mx - lastX);
				totalDy += Math.abs(my - lastY);

				lastX = mx;
				lastY = my;

				// Runs only while the flag is false. It starts true, and DOWN, UP or CANCEL clears it.
				if (!intercepting) {
					// Vertical travel under 0.58 of horizontal keeps the pager: dx 100 with dy 50
					// keeps it, dy 60 releases the parent. Once set true, the flag stops further
					// checks for the rest of the gesture.
					if (totalDy < (totalDx * 0.58f)) {
						intercepting = true;
						getParent().requestDisallowInterceptTouchEvent(true);
					} else {
						intercepting = false;
						getParent().requestDisallowInterceptTouchEvent(false);
					}
				}

				break;
			case MotionEvent.ACTION_CANCEL:
				intercepting = false;
				break;
			case MotionEvent.ACTION_UP:
				intercepting = false;
				break;
		}

		return super.dispatchTouchEvent(ev);
	}
}
