/*
 * Turns the touch stream of a MultiTransformImageView into panning, pinch zoom, double-tap zoom,
 * flings and listener callbacks. onTouchEvent is the single entry point. ACTION_DOWN stores a copy
 * of the event and schedules delayed handler messages for long press and single-tap confirmation.
 * ACTION_MOVE picks a mode (MOVE, SCROLL, DRAG or ZOOM) once the finger passes the touch slop.
 * ACTION_UP ends the gesture with a double-tap zoom toggle, a tap callback or a fling, which a
 * Scroller drives through FlingRunnable posted to the view. The mode and touchState fields, the
 * velocity tracker, the lastX/lastY reference point and the cached events are shared by all of
 * these paths and are reset at the end of each gesture.
 */
package app.gesture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.zalnotra.msg.ui.view.MultiTransformImageView;

public class ZoomGestureDetector {
    /**
     * Platform gesture timeouts in milliseconds, read once when the class loads; the long-press
     * message is timed from the down time plus both tapTimeout and longPressTimeout.
     */
    public static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    public static final int tapTimeout = ViewConfiguration.getTapTimeout();
    public static final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
    /**
     * Holds NONE, MOVE or VERTICAL. ACTION_DOWN sets MOVE unless the image is very tall or already
     * zoomed, and only MOVE or VERTICAL let vertical motion hand off to scrollListener as a DRAG.
     */
    public int touchState = NONE;

    // Gesture modes; NONE and MOVE also serve as touch states
    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int ZOOM = 2;
    private static final int SCROLL = 3;
    /**
     * NONE until a move passes the touch slop or a second pointer lands; set back to NONE on up
     * and on cancel.
     */
    public int mode = NONE;
    /**
     * Vertical motion is reported to scrollListener instead of moving the image.
     */
    private static final int DRAG = 4;

    // Touch state: a vertical drag direction was detected
    private static final int VERTICAL = 2;


    public FlingListener flingListener;
    public int touchSlop;
    public boolean isLongpressEnabled;
    public int minFlingVelocity;
    public int maxFlingVelocity;
    /**
     * Created on the first fling and bound to that first image view, then reused.
     */
    public Runnable flingRunnable;
    public Scroller scroller;
    /**
     * Reference point for movement deltas: view coordinates while moving the image, raw screen x
     * in SCROLL mode, and scroller coordinates starting at 0 during a fling. ACTION_DOWN cancels
     * any fling so the runnable stops overwriting them.
     */
    public float lastX;
    public float lastY;

    /**
     * Squared so distance checks skip the square root; a touch slop of 24 px gives 576.
     */
    public int touchSlopSquare;
    public int doubleTapSlopSquare;
    public boolean isDoubleTapping;
    public boolean isLongPressed;
    public boolean isDown;

    /**
     * True from down until a move passes the touch slop; on up it selects onSingleTapUp.
     */
    public boolean isSingleTapPending;
    /**
     * Cleared once a move passes swipeThresholdSquare; while false, isDoubleTap rejects the next
     * down.
     */
    public boolean isWithinTapSlop;

    public GestureHandler handler;
    /**
     * Copies made with MotionEvent.obtain and recycled before being replaced, so they stay valid
     * after the framework reuses its event.
     */
    public MotionEvent previousUpEvent;
    public MotionEvent downEvent;

    /**
     * Pinch baseline captured at ACTION_POINTER_DOWN; a span of 200 px at zoom 1.0 that grows to
     * 300 px gives zoom 1.5.
     */
    public float startSpan;
    public float startZoom;
    public PointF midPoint = new PointF();
    /**
     * 20 px squared; moving farther than this from the reference point ends double-tap
     * eligibility.
     */
    public int swipeThresholdSquare = 400;

    public GestureListener gestureListener;
    public DoubleTapListener doubleTapListener;
    public DragListener scrollListener;

    public boolean doubleTapZoomEnabled = true;
    /**
     * Reads slops and fling velocity limits scaled for the context's display, and builds the
     * handler on the calling thread's Looper, which therefore needs one.
     */
    public ZoomGestureDetector(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.touchSlop = configuration.getScaledTouchSlop();
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        this.scroller = new Scroller(context);
        this.handler = new GestureHandler();
        int doubleTapTouchSlop = configuration.getScaledDoubleTapSlop();
        this.touchSlopSquare = touchSlop * touchSlop;
        this.doubleTapSlopSquare = doubleTapTouchSlop * doubleTapTouchSlop;
    }

    public void setScrollListener(DragListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public VelocityTracker velocityTracker;
    /**
     * Obtains a tracker lazily; recycleVelocityTracker drops it at the end of each gesture, so
     * every gesture samples from scratch.
     */
    public final void trackVelocity(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }

        velocityTracker.addMovement(ev);
    }

    /**
     * Used on cancel: drops every pending message and tap flag so no delayed callback fires for
     * the aborted gesture.
     */
    public final void resetState() {
        handler.removeMessages(GestureHandler.MSG_LONGPRESS);
        handler.removeMessages(GestureHandler.MSG_TAPTIMEOUT);
        handler.removeMessages(GestureHandler.MSG_DOUBLETAPTIMEOUT);
        isDoubleTapping = false;
        isDown = false;
        isSingleTapPending = false;
        isWithinTapSlop = false;
        if (isLongPressed) {
            isLongPressed = false;
        }
        recycleVelocityTracker();
    }

    /**
     * Runs from MSG_LONGPRESS. Removing the double-tap timeout stops onSingleTapConfirmed from
     * following, and isLongPressed makes later moves ignored and the up skip tap and fling
     * handling.
     */
    public final void dispatchLongPress() {
        handler.removeMessages(GestureHandler.MSG_DOUBLETAPTIMEOUT);
        isLongPressed = true;
        if (this.gestureListener != null) {
            this.gestureListener.onLongPress(downEvent);
        }
    }

    /**
     * Distance between the first two pointers, so the event needs at least two; points (0,0) and
     * (30,40) give 50.
     */
    public final float getSpan(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Stops the scroller at its current position and unposts the pending frame without calling
     * onFlingEnd.
     */
    public void cancelFling(MultiTransformImageView imageView) {
        this.scroller.forceFinished(true);
        if (this.flingRunnable != null) {
            imageView.removeCallbacks(this.flingRunnable);
        }
    }

    /**
     * Returns early if both velocity components are below the platform minimum.
     */
    public void fling(MultiTransformImageView imageView, int velocityX, int velocityY) {
        if (Math.abs(velocityY) < this.minFlingVelocity && Math.abs(velocityX) < this.minFlingVelocity) {
            return;
        }
        RectF transformRect = imageView.getTransformRect();
        if (transformRect == null) return;

        // The scroller starts at 0,0 and may travel only as far as the image overflows the view,
        // in the direction of the velocity. A 1500 px wide rect in a 1000 px view gives 0..500 for
        // positive x velocity and -500..0 for negative.
        int minX = 0;
        int maxX = (int) Math.max(0, transformRect.width() - imageView.getWidth());
        int minY = 0;
        int maxY = (int) Math.max(0, transformRect.height() - imageView.getHeight());
        if (velocityX <= 0) {
            minX = -maxX;
            maxX = 0;
        }
        if (velocityY <= 0) {
            minY = -maxY;
            maxY = 0;
        }
        if (this.flingRunnable == null) {
            this.flingRunnable = new FlingRunnable(imageView);
        }

        // Reset because the scroller starts at 0 and FlingRunnable translates by the difference
        // from these values.
        lastX = 0;
        lastY = 0;

        this.scroller.fling(0, 0, velocityX, velocityY, minX, maxX, minY, maxY);
        imageView.post(this.flingRunnable);
        if (flingListener != null) {
            flingListener.onFlingStart();
        }
    }

    /**
     * True when the height exceeds 1.78 times the width; 1000 by 1800 is extreme because 1780 <
     * 1800.
     */
    public static boolean isExtremeAspect(float width, float height) {
        return width * 1.78f < height;//height > width * 16/9;
    }

    /**
     * A second down counts only if the first tap stayed within the swipe threshold, came within
     * doubleTapTimeout of the first up, and lands near the first down. With a double-tap slop of
     * 100 (square 10000), downs 60 px apart horizontally and 80 px vertically give exactly 10000,
     * which is rejected.
     */
    public final boolean isDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown) {
        if (!this.isWithinTapSlop) {
            return false;
        } else if (secondDown.getEventTime() - firstUp.getEventTime() > doubleTapTimeout) {
            return false;
        } else {
            int deltaX = (int)firstDown.getX() - (int)secondDown.getX();
            int deltaY = (int)firstDown.getY() - (int)secondDown.getY();
            return deltaX * deltaX + deltaY * deltaY < this.doubleTapSlopSquare;
        }
    }

    /**
     * Uses the first two pointers only; a single pointer gives its own position.
     */
    public final void computeMidpoint(PointF point, MotionEvent event) {
        if (event.getPointerCount() == 1) {
            point.set(event.getX(), event.getY());
        } else {
            float x = (event.getX(1) + event.getX(0)) / 2;
            float y = (event.getY(1) + event.getY(0)) / 2;
            point.set(x, y);
        }
    }



    @SuppressLint("InlinedApi")
    public boolean onTouchEvent(final MultiTransformImageView imageView, MotionEvent event) {
        trackVelocity(event);
        int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_CANCEL:
                if (this.mode == DRAG && touchState == VERTICAL) {
                    if (this.scrollListener != null) {
                        // Units of 1000 give pixels per second, clamped to maxFlingVelocity, and
                        // are passed to onFling after onDragCancel.
                        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                        int velocityX = (int) velocityTracker.getXVelocity();
                        int velocityY = (int) velocityTracker.getYVelocity();
                        this.scrollListener.onDragCancel(event);
                        this.scrollListener.onFling(velocityX, velocityY);
                    }
                }
                touchState = NONE;
                this.mode = NONE;
                resetState();
                return false;

            case MotionEvent.ACTION_UP:
                if (this.mode == DRAG && touchState == VERTICAL) {
                    if (this.scrollListener != null) {
                        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                        int velocityX = (int) velocityTracker.getXVelocity();
                        int velocityY = (int) velocityTracker.getYVelocity();
                        this.scrollListener.onDragEnd(event);
                        this.scrollListener.onFling(velocityX, velocityY);
                    }
                }
                touchState = NONE;
                if (this.gestureListener != null) {
                    this.gestureListener.onUp(event);
                }
                isDown = false;
                // Copied before the branches and kept as previousUpEvent for the next down's
                // double-tap check.
                MotionEvent currentUpEvent = MotionEvent.obtain(event);

                // A zoom other than exactly 1.0 animates back to 1.0, otherwise to 2.0, about the
                // view center over 200 ms.
                if (isDoubleTapping) {
                    if (doubleTapZoomEnabled && imageView.getDrawable() != null) {
                        if (imageView.getZoomScale() > 1.0 || imageView.getZoomScale() < 1.0) {
                            imageView.animateZoomTo(1.0f, imageView.getWidth() / 2, imageView.getHeight() / 2, 200);
                        } else {
                            imageView.animateZoomTo(2.0f, imageView.getWidth() / 2, imageView.getHeight() / 2, 200);
                        }
                    }
                    // isDoubleTapping is set only in the ACTION_DOWN branch that runs when a
                    // doubleTapListener is present.
                    this.doubleTapListener.onDoubleTapEvent(event);
                } else if (isLongPressed) {
                    handler.removeMessages(GestureHandler.MSG_DOUBLETAPTIMEOUT);
                    isLongPressed = false;
                } else if (isSingleTapPending) {
                    if (this.gestureListener != null) {
                        this.gestureListener.onSingleTapUp(event);
                    }
                } else if (mode == MOVE) {
                    // Only a gesture that ended while panning the image flings.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocityX = (int) velocityTracker.getXVelocity();
                    int velocityY = (int) velocityTracker.getYVelocity();
                    fling(imageView, velocityX, velocityY);
                }
                if (this.previousUpEvent != null) {
                    this.previousUpEvent.recycle();
                }
                this.previousUpEvent = currentUpEvent;
                isDoubleTapping = false;
                // The double-tap timeout stays pending, so onSingleTapConfirmed can still fire if
                // no second down arrives in time.
                handler.removeMessages(GestureHandler.MSG_LONGPRESS);
                handler.removeMessages(GestureHandler.MSG_TAPTIMEOUT);
                this.mode = NONE;
                recycleVelocityTracker();
                return true;
            case MotionEvent.ACTION_DOWN:
                // MOVE allows a later vertical drag. A very tall image, or a zoomed one when
                // double-tap zoom is on, gets NONE so vertical motion only pans.
                touchState = MOVE;
                if (imageView.getTransformRect() != null && isExtremeAspect(imageView.getTransformRect().width(), imageView.getTransformRect().height())) {
                    touchState = NONE;
                } else if (doubleTapZoomEnabled && imageView.getDrawable() != null && (imageView.getZoomScale() > 1.0 || imageView.getZoomScale() < 1.0)) {
                    touchState = NONE;
                }
                if (this.doubleTapListener != null) {
                    // A pending timeout means this down came within doubleTapTimeout of the last
                    // one; it is removed either way and restarted unless this down completes a
                    // double tap.
                    boolean hadTapMessage = handler.hasMessages(GestureHandler.MSG_DOUBLETAPTIMEOUT);
                    if (hadTapMessage) {
                        handler.removeMessages(GestureHandler.MSG_DOUBLETAPTIMEOUT);
                    }

                    // Compared against the previous downEvent, which is replaced only after this
                    // check.
                    if (this.downEvent != null && this.previousUpEvent != null && hadTapMessage && this.isDoubleTap(this.downEvent, this.previousUpEvent, event)) {
                        this.isDoubleTapping = true;
                    } else {
                        handler.sendEmptyMessageDelayed(GestureHandler.MSG_DOUBLETAPTIMEOUT, doubleTapTimeout);
                    }
                }
                if (this.downEvent != null) {
                    this.downEvent.recycle();
                }
                this.downEvent = MotionEvent.obtain(event);
                this.isSingleTapPending = true;
                this.isWithinTapSlop = true;
                this.isDown = true;
                this.isLongPressed = false;
                if (this.isLongpressEnabled) {
                    handler.removeMessages(GestureHandler.MSG_LONGPRESS);
                    // Uses uptime from the down event; with a 100 ms tap timeout and a 400 ms
                    // long-press timeout the message fires 500 ms after the down.
                    handler.sendEmptyMessageAtTime(GestureHandler.MSG_LONGPRESS, this.downEvent.getDownTime() + tapTimeout + longPressTimeout);
                }
                if (this.gestureListener != null) {
                    this.gestureListener.onDown(event);
                }
                this.lastX = event.getX();
                this.lastY = event.getY();
                // Stops any running fling so the touch catches the image in place.
                this.cancelFling(imageView);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!this.isLongPressed) {
                    float newX = event.getX();
                    float newY = event.getY();
                    float dX = newX - this.lastX;
                    float dY = newY - this.lastY;
                    float absX = Math.abs(dX);
                    float absY = Math.abs(dY);
                    // Squared distance from the reference point, truncated to int; before the slop
                    // is passed that point is the down position. dX 15 and dY 20 give 625, past a
                    // slop square of 576.
                    int scrollSlop = (int) (absX * absX + absY * absY);
                    if (this.isSingleTapPending) {
                        // Passing the slop ends tap and long-press candidacy and moves the
                        // reference point so later deltas start here.
                        if (scrollSlop > this.touchSlopSquare) {
                            this.lastX = newX;
                            this.lastY = newY;
                            this.isSingleTapPending = false;
                            handler.removeMessages(GestureHandler.MSG_LONGPRESS);
                            handler.removeMessages(GestureHandler.MSG_DOUBLETAPTIMEOUT);
                        }
                        if (scrollSlop > this.swipeThresholdSquare) {
                            this.isWithinTapSlop = false;
                        }
                    }
                    if (this.mode == NONE) {
                        // VERTICAL is sticky; from MOVE it is taken as soon as a move is more
                        // vertical than horizontal, even before the slop is passed.
                        if (touchState == VERTICAL || (touchState == MOVE && absY > absX)) {
                            touchState = VERTICAL;
                        }
                        if (scrollSlop > touchSlopSquare) {
                            // SCROLL when there is no transform rect, or the image is no wider
                            // than the view and the motion is horizontal; the image itself is not
                            // moved in SCROLL.
                            if (imageView.getTransformRect() == null || (imageView.getTransformRect().width() <= imageView.getWidth() && absX > absY)) {
                                this.mode = SCROLL;
                                this.lastX = newX;
                            } else if (touchState == VERTICAL && (imageView.getTransformRect() == null || imageView.getTransformRect().height() <= imageView.getHeight()) && absY > absX) {
                                this.mode = DRAG;
                                if (this.scrollListener != null) {
                                    this.scrollListener.onDragStart(this.downEvent);
                                }
                            } else {
                                // Without a drawable the mode stays NONE and the choice is
                                // repeated on the next move.
                                if (imageView.getDrawable() != null) {
                                    this.mode = MOVE;
                                }
                            }
                        }
                    }

                    if (this.mode == MOVE) {
                        this.lastX = newX;
                        this.lastY = newY;
                        // translate returns ImageEdge bits. A horizontal push against the left or
                        // right edge switches to SCROLL, and a vertical push against the top or
                        // bottom switches to DRAG unless touchState is NONE.
                        int edge = imageView.translate(dX, dY);
                        if (absX > touchSlop && absX > absY) {
                            if ((dX > 0 && (edge & ImageEdge.LEFT) != 0) || (dX < 0 && (edge & ImageEdge.RIGHT) != 0)) {
                                this.mode = SCROLL;
                                // SCROLL tracks raw screen x, so the reference point switches
                                // coordinate space here.
                                this.lastX = event.getRawX();
                            }
                        } else if (touchState != NONE && absY > touchSlop && absY > absX) {
                            if ((dY > 0 && (edge & ImageEdge.TOP) != 0) || (dY < 0 && (edge & ImageEdge.BOTTOM) != 0)) {
                                touchState = VERTICAL;
                                this.mode = DRAG;
                                if (this.scrollListener != null) {
                                    this.scrollListener.onDragStart(this.downEvent);
                                }
                            }
                        }

                    } else if (this.mode == SCROLL) {
                        event.getRawX();
                        this.lastX = event.getRawX();
                    } else if (this.mode == ZOOM) {
                        // Scales only while exactly two pointers are down, relative to the
                        // baseline and about the midpoint fixed at pointer down.
                        if (event.getPointerCount() == 2) {
                            float newSpan = getSpan(event);
                            float newZoom = newSpan / ZoomGestureDetector.this.startSpan * startZoom;
                            imageView.setZoomScale(newZoom, midPoint.x, midPoint.y);
                        }
                    } else if (this.mode == DRAG) {
                        if (this.scrollListener != null) {
                            this.scrollListener.onDrag(event);
                        }
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (this.mode == DRAG) {
                    return false;
                }
                // Only the second pointer starts a pinch; a third does not reset the baseline.
                if (event.getPointerCount() == 2 && imageView.getDrawable() != null) {
                    this.mode = ZOOM;
                    this.startSpan = getSpan(event);
                    this.startZoom = imageView.getZoomScale();
                    this.computeMidpoint(this.midPoint, event);
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // During POINTER_UP the lifted pointer is still counted, so this runs as the
                // two-finger pinch ends and animates the zoom back into the min..max range. The
                // mode stays ZOOM until ACTION_UP.
                if (event.getPointerCount() == 2 && this.mode == ZOOM) {
                    if (imageView.getZoomScale() < imageView.getMinZoomScale()) {
                        imageView.animateZoomTo(imageView.getMinZoomScale(), imageView.getWidth() / 2, imageView.getHeight() / 2, 200);
                    } else if (imageView.getZoomScale() > imageView.getMaxZoomScale()) {
                        imageView.animateZoomTo(imageView.getMaxZoomScale(), imageView.getWidth() / 2, imageView.getHeight() / 2, 200);
                    }
                }
                return true;
        }
        return false;
    }

    public final void recycleVelocityTracker() {
        if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
    }

    public void setLongpressEnabled(boolean longpressEnabled) {
        this.isLongpressEnabled = longpressEnabled;
    }

    public void setDoubleTapListener(DoubleTapListener doubleTapListener) {
        this.doubleTapListener = doubleTapListener;
    }

    public void setDoubleTapZoomEnabled(boolean doubleTapZoomEnabled) {
        this.doubleTapZoomEnabled = doubleTapZoomEnabled;
    }

    public void setGestureListener(GestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    public void setFlingListener(FlingListener flingListener) {
        this.flingListener = flingListener;
    }

    /**
     * onFlingStart fires when a fling is posted; onFlingEnd fires from FlingRunnable once the
     * scroller reports it has finished.
     */
    public interface FlingListener {
        void onFlingStart();
        void onFlingEnd();
    }

    public interface GestureListener {
        boolean onDown(MotionEvent event);
        boolean onUp(MotionEvent event);
        boolean onLongPress(MotionEvent event);
        boolean onSingleTapUp(MotionEvent event);
    }

    public interface DoubleTapListener {
        boolean onDoubleTapEvent(MotionEvent event);
        boolean onSingleTapConfirmed(MotionEvent event);
    }

    public interface DragListener {
        boolean onDrag(MotionEvent event);
        boolean onDragCancel(MotionEvent event);
        boolean onDragStart(MotionEvent event);
        boolean onDragEnd(MotionEvent event);
        boolean onFling(int velocityX, int velocityY);
    }

    /**
     * Runs the delayed messages scheduled by onTouchEvent on the detector's Looper.
     */
    public class GestureHandler extends Handler {
        static final int MSG_LONGPRESS = 2;
        static final int MSG_TAPTIMEOUT = 1;
        static final int MSG_DOUBLETAPTIMEOUT = 3;

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case MSG_LONGPRESS:
                    dispatchLongPress();
                    break;
                case MSG_DOUBLETAPTIMEOUT:
                    // Confirms a single tap only if the finger is already up; if it is still down,
                    // the confirmation is dropped.
                    if (doubleTapListener != null && !isDown) {
                        doubleTapListener.onSingleTapConfirmed(downEvent);
                    }
                    break;
                default:
                    throw new RuntimeException("Unknown message " + message);
            }
        }
    }

    /**
     * Each frame advances the scroller, translates the image by the change since the last frame,
     * and reposts itself until the scroller finishes.
     */
    public class FlingRunnable implements Runnable {
        public MultiTransformImageView imageView;

        public FlingRunnable(MultiTransformImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                int newX = scroller.getCurrX();
                int newY = scroller.getCurrY();
                float dx = (float) newX - lastX;
                float dy = (float) newY - lastY;
                lastX = (float) newX;
                lastY = (float) newY;
                imageView.translate(dx, dy);
                imageView.post(this);
            } else if (flingListener != null) {
                flingListener.onFlingEnd();
            }

        }
    }
}
