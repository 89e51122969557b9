/*
 * ScrollView that forwards every scroll change to one listener, along with whether a finger is
 * currently dragging it.
 */
package com.zalnotra.android.search.uikit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(ObservableScrollView view, int scrollX, int scrollY, int oldScrollX,
                      int oldScrollY, boolean dragging);
    }

    public OnScrollListener scrollListener;
    /**
     * True from the first move event until the finger lifts or the gesture is cancelled. Scrolls
     * reported after that, such as a fling or a programmatic scroll, carry false.
     */
    public boolean dragging;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OnScrollListener getOnScrollListener() {
        return scrollListener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);

        if (scrollListener != null) {
            scrollListener.onScroll(this, scrollX, scrollY, oldScrollX, oldScrollY, dragging);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A down event leaves the flag as it was. Only a move sets it and only an up or cancel
        // clears it, before the ScrollView handles the event.
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_MOVE) {
            dragging = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        }
        return super.onTouchEvent(ev);
    }
}
