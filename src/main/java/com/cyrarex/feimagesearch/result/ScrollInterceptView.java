/*
 * Moves every child vertically by setting its translationY to one shared offset, clamped to the
 * range 0 to height. When a vertical move passes the touch slop during interception, the gesture
 * becomes a drag. onTouchEvent then follows the finger, and on release it picks a state by
 * midpoints and applies it through switchState. Every change of offset and of state is reported to
 * the OffsetCallback. The first layout, and any layout whose bounds changed, applies the current
 * state's offset again.
 */
package com.cyrarex.feimagesearch.result;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The image-result page's sliding panel: its content (the results) is dragged up and down between
 * three states: up (offset 0, whole page), down (only the down content height shows at the
 * bottom) and off screen (offset = height). A drag is taken from the content only when the state
 * provider allows it (the results list at its top); on release the panel snaps to the nearest state.
 */
public class ScrollInterceptView extends FrameLayout {

    public static final int STATE_OFF_SCREEN = -1;
    public static final int STATE_DOWN = 0;
    /**
     * States are only compared for equality. offsetOf maps any value other than STATE_UP and
     * STATE_OFF_SCREEN to the down offset.
     */
    public static final int STATE_UP = 3;

    public interface StateProvider {
        boolean canIntercept();
    }

    public interface OffsetCallback {
        /** Offsets are the content's distance from the top: previous, current, the down state's, the off-screen one's. */
        void onScrollOffsetChanged(int oldOffset, int offset, int downStateOffset, int offScreenOffset);

        void onScrollEnd();

        void onStateChanged(int oldState, int state);
    }

    private StateProvider stateProvider;
    private OffsetCallback offsetCallback;
    private int downContentHeight;
    /**
     * -1 means no offset has been applied yet, so the first onLayout positions the children.
     */
    private int offset = -1;
    private int state = STATE_DOWN;
    private boolean dragEnabled = true;
    private boolean dragging;
    private float lastY;
    private final int touchSlop;

    public ScrollInterceptView(Context context) {
        this(context, null);
    }

    public ScrollInterceptView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDownContentHeight(int height) {
        this.downContentHeight = height;
    }

    public void setStateProvider(StateProvider provider) {
        this.stateProvider = provider;
    }

    public void setOffsetCallback(OffsetCallback callback) {
        this.offsetCallback = callback;
    }

    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    public int getDownStateOffset() {
        // With a height of 2000 and a down content height of 600, this is 1400. It is clamped to 0
        // when the down content is taller than the view.
        return Math.max(0, getHeight() - downContentHeight);
    }

    public int getChildState() {
        return state;
    }

    private int offsetOf(int state) {
        if (state == STATE_UP) {
            return 0;
        }
        return state == STATE_OFF_SCREEN ? getHeight() : getDownStateOffset();
    }

    public void switchState(int newState) {
        // The offset is applied before the state changes, so onScrollOffsetChanged reaches the
        // callback before onStateChanged.
        scrollToOffset(offsetOf(newState));
        setState(newState);
    }

    private void setState(int newState) {
        int old = state;
        state = newState;
        if (offsetCallback != null) {
            offsetCallback.onStateChanged(old, newState);
        }
    }

    public void scrollToOffset(int newOffset) {
        int old = offset;
        // Clamps the offset to the range 0 to height; for example, a drag to -50 stays at 0. The
        // callback fires only when the clamped value actually changes.
        offset = Math.max(0, Math.min(getHeight(), newOffset));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
        if (offsetCallback != null && old != offset) {
            offsetCallback.onScrollOffsetChanged(old, offset, getDownStateOffset(), getHeight());
        }
    }

    /** Drops a drag in progress. */
    public void clearScroll() {
        dragging = false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (offset < 0 || changed) {
            scrollToOffset(offsetOf(state));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!dragEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                if (Math.abs(dy) > touchSlop && (stateProvider == null || stateProvider.canIntercept())
                        && (dy > 0 || state != STATE_UP)) {
                    dragging = true;
                    lastY = ev.getY();
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Takes the gesture only when the touch starts on the content, at or below its
                // current top.
                return ev.getY() >= offset;
            case MotionEvent.ACTION_MOVE:
                scrollToOffset(offset + (int) (ev.getY() - lastY));
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                int down = getDownStateOffset();
                // Picks the nearest state by midpoints. With down at 1400 and a height of 2000,
                // offsets below 700 go up, offsets above 1700 go off screen, and the rest go down.
                int nearest = offset < down / 2 ? STATE_UP
                        : offset > (down + getHeight()) / 2 ? STATE_OFF_SCREEN : STATE_DOWN;
                switchState(nearest);
                if (offsetCallback != null) {
                    offsetCallback.onScrollEnd();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // A child added after the panel has moved is shifted to the current offset so it lines up
        // with the others. At offset 0, and before the first layout, no shift is made.
        if (offset > 0) {
            child.setTranslationY(offset);
        }
    }
}
