/*
 * Adds a swipe-out signal to a view pager: when the user is on the last page and lifts a finger to
 * the left of where it went down, the listener is called. The touch-down x is recorded in both the
 * intercept and touch handlers, and it is reset to zero on other pages or on non-leftward
 * releases.
 */
package com.taobao.global.splash.intro;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import shared.app.instrument.runtime.classload.ClassLoadRecorder;
import platform.global.kit.splash.intro.BaseViewPager;

public class IntroViewPager extends BaseViewPager {

    /**
     * The x position of the most recent touch-down, or 0 after a reset.
     */
    public float downX;

    /**
     * Defaults to a no-op listener so onSwipeOut can be called before any listener is set.
     */
    public OnSwipeOutListener swipeOutListener = new OnSwipeOutListener() {
        @Override public void onSwipeOut() {
        }
    };

    static {
        ClassLoadRecorder.record(1154005220);
    }

    public void setOnSwipeOutListener(OnSwipeOutListener listener) {
        this.swipeOutListener = listener;
    }

    public IntroViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        final float x = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Recorded here as well, because when a child view consumes the down event,
                // onTouchEvent never sees it.
                downX = x;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        // Assumes an adapter is set; getCount() is called on every touch event.
        int count = getAdapter().getCount();
        if ((getCurrentItem() == count - 1)) {
            final int action = event.getAction();
            final float x = event.getX();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    break;
                case MotionEvent.ACTION_UP:
                    // For example, a touch down at 300 and a release at 120 is a leftward drag on
                    // the last page, so onSwipeOut fires; a release at 350 resets downX instead.
                    if (x < downX) {
                        swipeOutListener.onSwipeOut();
                    } else {
                        downX = 0;
                    }
                    break;
            }
        } else {
            // On any page but the last, the stored position is cleared, so a drag that began
            // earlier cannot count as a swipe-out.
            downX = 0;
        }
        return super.onTouchEvent(event);
    }

    public interface OnSwipeOutListener {
        void onSwipeOut();
    }
}
