/*
 * RecyclerView that records the raw screen Y at the start and end of each touch gesture, so
 * isPullToRefresh can report the gesture's direction.
 */
package com.alibaba.global.message.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 下拉刷新的recycleview
 */
public class PullToRefreshRecyclerView extends RecyclerView {

    public float mActionDownY = DEFAULT_Y_VALUE;
    public float mActionMoveY = DEFAULT_Y_VALUE;
    public static final float DEFAULT_Y_VALUE = -1.0f;

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Values are recorded before the super dispatch, so they are set even when a child
        // consumes the event; ACTION_CANCEL is not recorded and leaves mActionMoveY at -1.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mActionMoveY = DEFAULT_Y_VALUE;
                mActionDownY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                mActionMoveY = ev.getRawY();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only after a completed gesture whose finger ended higher on screen than it started:
     * down at 800 and up at 500 gives -300, so the result is true. Before any gesture, or in the
     * middle of one, it returns false.
     */
    public boolean isPullToRefresh() {
        if (mActionDownY == DEFAULT_Y_VALUE || mActionMoveY == DEFAULT_Y_VALUE) {
            return false;
        }

        if (mActionMoveY - mActionDownY < 0f) {
            return true;
        }

        return false;
    }
}
