/*
 * ViewPager that suppresses exceptions from touch interception, touch handling and size changes.
 * When one is thrown, the event is left unhandled instead of propagating.
 */
package payment.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

public class SafeViewPager extends ViewPager {
    public SafeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = getParent();
            while (parent instanceof View) {
                parent = parent.getParent();
            }
        }
        try {
            // IllegalArgumentException and IndexOutOfBoundsException from the base pager are
            // reported as not intercepted; other exceptions still propagate.
            return super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException | IndexOutOfBoundsException ignored) {
            return false;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        try {
            // Any exception from the base resize handling is discarded.
            super.onSizeChanged(w, h, oldw, oldh);
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Any exception is caught and the event is reported as not consumed, unlike
            // onInterceptTouchEvent, which catches only two types.
            return super.onTouchEvent(event);
        } catch (Exception ignored) {
            return false;
        }
    }
}
