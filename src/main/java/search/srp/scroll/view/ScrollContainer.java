/*
 * A frame layout that takes over a vertical drag once it passes the touch slop while its scroll
 * target is at the top, and turns the drag into pull callbacks. onInterceptTouchEvent records
 * where the finger went down and decides when dragging starts. onTouchEvent then reports the
 * running distance and sorts the lift into down, up or release. The state value and the show and
 * hide methods are set from outside and play no part in touch handling.
 */
package search.srp.scroll.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The scroll layer of a result page's scene panel. While pulling is on and the list it follows is
 * at its top, a vertical drag on it is reported to the listener: the distance while moving, then
 * down, up or release when the finger lifts.
 */
public class ScrollContainer extends FrameLayout {

    public interface PullingListener {
        void onPullDown(String state);

        void onPullUp(String state);

        void onPullMove(float distance);

        void onPullRelease(String state);
    }

    private boolean pullEnabled;
    private int state;
    private View scrollTarget;
    private PullingListener pullingListener;
    private float downY;
    private boolean dragging;
    /**
     * The minimum travel in pixels before a move counts as a drag; the same value is the threshold
     * that sorts a lift into down, up or release.
     */
    private final int touchSlop;

    public ScrollContainer(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPullEnabled(boolean pullEnabled) {
        this.pullEnabled = pullEnabled;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setScrollTarget(View scrollTarget) {
        this.scrollTarget = scrollTarget;
    }

    public void setPullingListener(PullingListener pullingListener) {
        this.pullingListener = pullingListener;
    }

    public void hide(String from) {
        setVisibility(View.GONE);
    }

    public void showNormal(String from) {
        setVisibility(View.VISIBLE);
        setTranslationY(0);
    }

    public void showFull(String from) {
        setVisibility(View.VISIBLE);
        setTranslationY(0);
    }

    private boolean targetAtTop() {
        // Having no target counts as being at the top; otherwise the target must be unable to
        // scroll any further up.
        return scrollTarget == null || !scrollTarget.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!pullEnabled || pullingListener == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Direction is not checked here, so an upward move past the slop also starts a
                // drag while the target is at its top.
                if (!dragging && Math.abs(ev.getY() - downY) > touchSlop && targetAtTop()) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        // Returning true takes the gesture from the children, and the later events of the gesture
        // reach onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging || pullingListener == null) {
            return super.onTouchEvent(ev);
        }
        // Distance is measured from the down position and is positive downward.
        float distance = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                pullingListener.onPullMove(distance);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // With a slop of 24 px, lifting at +30 reports down, lifting at -30 reports up,
                // and anything within 24 px either way reports release.
                if (distance > touchSlop) {
                    pullingListener.onPullDown("down");
                } else if (distance < -touchSlop) {
                    pullingListener.onPullUp("up");
                } else {
                    pullingListener.onPullRelease("release");
                }
                return true;
            default:
                return true;
        }
    }
}
