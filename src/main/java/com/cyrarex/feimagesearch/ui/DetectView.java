/*
 * Draws a selection region over an image as four rounded corner handles, optionally with a
 * translucent mask outside it and dots on the centers of the other detected parts, and lets the
 * user drag the region or its edges or tap a dot to pick that part. The selected region is kept in
 * currentRect as fractions of the detected image area, and updateViewRects maps it through
 * imageSourceRect, imageSourceDetectRect and imageViewRect into viewRect in view pixels.
 * Programmatic changes go through applyRegion, which moves the old region into lastRect via
 * updateRegion and starts RegionAnimation; each frame sets animProgress from 0 to 1, and
 * drawRegion blends lastViewRect into viewRect according to animMode. Drags edit viewRect directly
 * in moveRegion, clamp it and write it back into currentRect, and RegionCallback hears of the
 * change on ACTION_UP.
 */
package com.cyrarex.feimagesearch.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.cyrarex.feimagesearch.detect.DetectRegion;

import app.imagesearch.detect.DetectResult;
import lib.imagesearch.core.util.DebugUtils;
import lib.imagesearch.core.util.DensityUtils;
import lib.imagesearch.core.util.RectUtils;

import java.util.List;

public class DetectView extends View {
    /**
     * Sizes are converted from dp to pixels once, when the class loads; HANDLE_LENGTH is also the
     * smallest width a mapped region is shown at, and twice it is the smallest size a dragged edge
     * may leave.
     */
    private static final int STROKE_WIDTH = DensityUtils.dp2px(5f);
    private static final int CORNER_RADIUS = DensityUtils.dp2px(7.5F);
    private static final int HANDLE_LENGTH = DensityUtils.dp2px(30f);
    private static final int POINT_STROKE_WIDTH = DensityUtils.dp2px(15f);
    /**
     * POINT_STROKE_WIDTH / 2 + POINT_RADIUS is the half-size of the square around each dot that
     * counts as a tap on it in selectBeanAt.
     */
    private static final int POINT_RADIUS = DensityUtils.dp2px(7.5F);
    /**
     * Dragging keeps the region at least this far inside imageViewRect on every side.
     */
    private static final int BORDER_INSET = DensityUtils.dp2px(3f);

    // Animation modes
    private static final int ANIM_NONE = 0;
    /**
     * CHANGE_REGION slides each edge from the old region to the new one, ZOOM_IN_OUT grows the new
     * region from its center while the old one shrinks into its own center, FADE_IN_OUT
     * cross-fades the two sets of handles.
     */
    private static final int ANIM_CHANGE_REGION = 1;
    private static final int ANIM_ZOOM_IN_OUT = 2;
    private static final int ANIM_FADE_IN_OUT = 3;

    /**
     * Shared scratch space for drawCornerHandles, drawPoints, selectBeanAt and updateViewRects;
     * every user overwrites it, so its contents are only valid within one method.
     */
    private final RectF scratchRect = new RectF();
    private final RectF animRect = new RectF();
    private AnimationCallback regionAnimCallback;
    /**
     * Runs 0..1 during an animation and is set to 1 when none is started, which makes every draw
     * mode show the final state.
     */
    private float animProgress;
    /**
     * The DetectResult's DetectBeen which is in correspond to current displayed region.
     */
    private DetectResult.DetectPart currentBean;
    /**
     * Region in fractions of imageInViewRect, e.g. 0.25 on the left means a quarter of the way
     * across the detected image area; null means no region is selected.
     */
    private RectF currentRect = null;
    private boolean drawEnabled;
    /**
     * In animation, if the animation belong to mode: changing to another region.
     * the lastRegion is the region of previous region.
     */
    private DetectResult.DetectPart lastBean;
    private RectF lastRect = null;
    /**
     * Set by applyRegion and cleared on the next ACTION_DOWN, so a gesture that was in progress
     * when the region was replaced stops editing it.
     */
    private boolean ignoreTouch = false;
    /**
     * Which part of viewRect the current gesture started on; it chooses the edges moveRegion
     * shifts and the edges clampRect holds to the minimum size.
     */
    private DetectRegion.Point hitPoint;
    /**
     * lastRect mapped to view pixels, used only as the starting state of an animation.
     */
    private final RectF lastViewRect = new RectF();
    private final RectF viewRect = new RectF();

    /**
     * The detected image area in view pixels; every conversion between fractions and pixels is
     * done against this rect.
     */
    private final RectF imageInViewRect = new RectF();
    private DetectResult detectResultModel;

    private boolean editable = false;
    private boolean drawOtherPart = false;
    private boolean drawShadow = false;
    private int animMode = ANIM_NONE;
    private final Animation regionAnimation = new RegionAnimation();
    /**
     * Detected sub-area of the source image, in source pixels; divided by imageSourceRect's size
     * to get fractions.
     */
    private final Rect imageSourceDetectRect;
    private final Rect imageSourceRect;
    /**
     * Where the whole image is shown inside this view, in view pixels.
     */
    private final Rect imageViewRect;
    private final Paint strokePaint;
    private final Paint maskPaint;
    private final Paint pointPaint;
    private final Paint outlinePaint;
    /**
     * hasMoved, lastTouch* and totalD* are reset on ACTION_DOWN and tell a tap from a drag on
     * ACTION_UP.
     */
    private boolean hasMoved = false;
    private float lastTouchX = 0F;
    private float lastTouchY = 0F;
    private float totalDx = 0F;
    private float totalDy = 0F;
    private boolean regionChanged = false;
    private boolean touchable = true;
    private int touchDownX;
    private int touchDownY;
    private RegionCallback callback;
    private ClickCallback clickCallback;

    public DetectView(Context context, AttributeSet attributeset) {
        this(context, attributeset, 0);
    }

    /**
     * The rects and paints are created here and configured by initPaints, which also wires the
     * end-of-animation listener.
     */
    public DetectView(Context context, AttributeSet attributeset, int i) {
        super(context, attributeset, i);
        imageSourceDetectRect = new Rect();
        imageSourceRect = new Rect();
        imageViewRect = new Rect();
        strokePaint = new Paint();
        maskPaint = new Paint();
        pointPaint = new Paint();
        outlinePaint = new Paint();
        initPaints();
    }

    /**
     * Keeps the dragged rect inside imageViewRect minus BORDER_INSET, then enforces a minimum size
     * of 2 * HANDLE_LENGTH on the edges being dragged by pushing the dragged edge back, e.g. with
     * a 90px handle a LEFT drag that leaves a 150px width resets left to right - 180. The second
     * argument is the rect before the move and is only used for CENTER drags.
     */
    private void clampRect(RectF rectf, RectF rectf1) {
        if (rectf.left < (float) (imageViewRect.left + BORDER_INSET)) {
            rectf.left = imageViewRect.left + BORDER_INSET;
        }
        if (rectf.top < (float) (imageViewRect.top + BORDER_INSET)) {
            rectf.top = imageViewRect.top + BORDER_INSET;
        }
        if (rectf.right > (float) (imageViewRect.right - BORDER_INSET)) {
            rectf.right = imageViewRect.right - BORDER_INSET;
        }
        if (rectf.bottom > (float) (imageViewRect.bottom - BORDER_INSET)) {
            rectf.bottom = imageViewRect.bottom - BORDER_INSET;
        }
        // For a whole-region drag, an edge stopped at the border drags the opposite edge with it
        // so the original width and height are kept and the region slides along the border instead
        // of shrinking.
        if (hitPoint == DetectRegion.Point.CENTER && rectf1 != null) {
            if (rectf.left == (float) (imageViewRect.left + BORDER_INSET)) {
                rectf.right = rectf.left + rectf1.width();
            }
            if (rectf.right == (float) (imageViewRect.right - BORDER_INSET)) {
                rectf.left = rectf.right - rectf1.width();
            }
            if (rectf.top == (float) (imageViewRect.top + BORDER_INSET)) {
                rectf.bottom = rectf.top + rectf1.height();
            }
            if (rectf.bottom == (float) (imageViewRect.bottom - BORDER_INSET)) {
                rectf.top = rectf.bottom - rectf1.height();
            }
        }
        // Only the edges named by hitPoint are corrected, so the fixed opposite edge never moves
        // when a resize gets too small.
        int i = 2 * HANDLE_LENGTH;
        if (hitPoint == DetectRegion.Point.LEFT || hitPoint == DetectRegion.Point.LEFT_TOP || hitPoint == DetectRegion.Point.LEFT_BOTTOM) {
            if (rectf.width() < (float) i) {
                rectf.left = rectf.right - (float) i;
            }
        }
        if (hitPoint == DetectRegion.Point.TOP || hitPoint == DetectRegion.Point.LEFT_TOP || hitPoint == DetectRegion.Point.RIGHT_TOP) {
            if (rectf.height() < (float) i) {
                rectf.top = rectf.bottom - (float) i;
            }
        }
        if (hitPoint == DetectRegion.Point.RIGHT || hitPoint == DetectRegion.Point.RIGHT_TOP || hitPoint == DetectRegion.Point.RIGHT_BOTTOM) {
            if (rectf.width() < (float) i) {
                rectf.right = rectf.left + (float) i;
            }
        }
        if (hitPoint == DetectRegion.Point.BOTTOM || hitPoint == DetectRegion.Point.LEFT_BOTTOM || hitPoint == DetectRegion.Point.RIGHT_BOTTOM) {
            if (rectf.height() < (float) i) {
                rectf.bottom = rectf.top + (float) i;
            }
        }
    }

    /**
     * Maps each part's rawRegion into view pixels and tests the tap against it; detectResultModel
     * must be set before taps arrive. The main part is tested against its whole rect and only when
     * clickCallback is set, and both its hit and its miss end the search; other parts are tested
     * against a small square around their center and the first hit wins.
     */
    private boolean selectBeanAt(int x, int y) {
        List<DetectResult.DetectPart> parts = detectResultModel.getParts();
        if (parts == null) {
            return false;
        }
        DetectResult.DetectPart bean = null;
        for (DetectResult.DetectPart detectPart : parts) {
            // With no clickCallback the main part is skipped, so its center dot cannot be
            // re-selected.
            if (detectPart == detectResultModel.getMainPart()) {
                if (clickCallback != null) {
                    RectUtils.mapIntoRectF(imageInViewRect, detectPart.rawRegion, scratchRect);
                    if (scratchRect.contains(x, y)) {
                        clickCallback.onMainPartClick(detectPart);
                        return true;
                    }
                    return false;
                }
                continue;
            }
            RectUtils.mapIntoRectF(imageInViewRect, detectPart.rawRegion, scratchRect);
            // Distances are truncated to int and compared per axis, so the hit area is a square of
            // side 2 * hitRadius, about 30dp, centered on the dot.
            int distanceX = (int) Math.abs(x - (scratchRect.left + scratchRect.width() / 2F));
            int distanceY = (int) Math.abs(y - (scratchRect.top + scratchRect.height() / 2F));
            int hitRadius = POINT_STROKE_WIDTH / 2 + POINT_RADIUS;
            if (distanceX <= hitRadius && distanceY <= hitRadius) {
                bean = detectPart;
                break;
            }
        }

        // The editable check comes after the loop, so main-part clicks still work on a read-only
        // view while switching parts does not.
        if (!editable) {
            return false;
        }
        if (callback == null || bean == null) {
            return false;
        }
        // The model's main part is updated before the view animates and the callback runs, so both
        // see the new selection.
        detectResultModel.setMainPart(bean);
        setBean(bean, ANIM_ZOOM_IN_OUT);
        callback.onPartSelected(bean);
        return true;
    }

    /**
     * Draws the four corner handles of the region with the given paint.
     */
    public void drawCornerHandles(Canvas canvas, RectF rectf, Paint paint) {
        if (rectf.isEmpty()) {
            return;
        }
        // Each corner redraws the whole rounded rect clipped to a HANDLE_LENGTH square that
        // reaches STROKE_WIDTH outward past the edge, so the outer half of the stroke is not cut
        // off; save and restore drop each clip before the next.
        canvas.save();
        scratchRect.set(rectf.left - STROKE_WIDTH, rectf.top - STROKE_WIDTH, rectf.left + HANDLE_LENGTH, rectf.top + HANDLE_LENGTH);
        canvas.clipRect(scratchRect);
        canvas.drawRoundRect(rectf, CORNER_RADIUS, CORNER_RADIUS, paint);
        canvas.restore();

        canvas.save();
        scratchRect.set(rectf.right - HANDLE_LENGTH, rectf.top - STROKE_WIDTH, rectf.right + STROKE_WIDTH, rectf.top + HANDLE_LENGTH);
        canvas.clipRect(scratchRect);
        canvas.drawRoundRect(rectf, CORNER_RADIUS, CORNER_RADIUS, paint);
        canvas.restore();

        canvas.save();
        scratchRect.set(rectf.left - STROKE_WIDTH, rectf.bottom - HANDLE_LENGTH, rectf.left + HANDLE_LENGTH, rectf.bottom + STROKE_WIDTH);
        canvas.clipRect(scratchRect);
        canvas.drawRoundRect(rectf, CORNER_RADIUS, CORNER_RADIUS, paint);
        canvas.restore();

        canvas.save();
        scratchRect.set(rectf.right - HANDLE_LENGTH, rectf.bottom - HANDLE_LENGTH, rectf.right + STROKE_WIDTH, rectf.bottom + STROKE_WIDTH);
        canvas.clipRect(scratchRect);
        canvas.drawRoundRect(rectf, CORNER_RADIUS, CORNER_RADIUS, paint);
        canvas.restore();
    }

    // Debug drawing hook; draws nothing.
    private void drawExtra(Canvas canvas) {
    }

    public RectF getCurrentRect() {
        return currentRect;
    }

    public DetectResult getDetectResultModel() {
        return detectResultModel;
    }

    public Rect getImageSourceDetectRect() {
        return imageSourceDetectRect;
    }

    public Rect getImageSourceRect() {
        return imageSourceRect;
    }

    public Rect getImageViewRect() {
        return imageViewRect;
    }

    public AnimationCallback getRegionAnimCallback() {
        return regionAnimCallback;
    }

    /**
     * Draws the handles, and when drawShadow is set the mask, for the current animMode at the
     * current animProgress.
     */
    private void drawRegion(Canvas canvas) {
        // The fade branch leaves a partial alpha on strokePaint, so it is reset to opaque on every
        // draw.
        strokePaint.setAlpha(0xff);
        if (animMode == ANIM_NONE) {
            if (drawShadow) {
                drawShadowMask(canvas, viewRect);
            }
            if (!viewRect.isEmpty()) {
                drawCornerHandles(canvas, viewRect, strokePaint);
            }
            return;
        }
        // The new handles' alpha rises with progress while the old ones fall, e.g. at 0.4 the new
        // region is drawn at 102 and the old at 153; the mask stays on the final region
        // throughout.
        if (animMode == ANIM_FADE_IN_OUT) {
            if (drawShadow) {
                drawShadowMask(canvas, viewRect);
            }
            strokePaint.setAlpha((int) (animProgress * 255));
            if (!viewRect.isEmpty()) {
                drawCornerHandles(canvas, viewRect, strokePaint);
            }
            strokePaint.setAlpha(0xff - (int) (animProgress * 255));
            if (!lastViewRect.isEmpty()) {
                drawCornerHandles(canvas, lastViewRect, strokePaint);
            }
            return;
        }
        // The new region grows from a point at its center, e.g. a 200px-wide viewRect at progress
        // 0.25 is inset by -25 on each side to 50px; the old region is inset by +50 to 100px and
        // reaches zero size at 1, where drawCornerHandles skips it.
        if (animMode == ANIM_ZOOM_IN_OUT) {
            if (!viewRect.isEmpty()) {
                float insetX = (viewRect.width() / 2F) * animProgress;
                float insetY = (viewRect.height() / 2F) * animProgress;
                animRect.set(viewRect.centerX(), viewRect.centerY(), viewRect.centerX(), viewRect.centerY());
                animRect.inset(-insetX, -insetY);
                if (drawShadow) {
                    drawShadowMask(canvas, animRect);
                }
                drawCornerHandles(canvas, animRect, strokePaint);
            } else if (drawShadow) {
                drawShadowMask(canvas, viewRect);
            }

            if (!lastViewRect.isEmpty()) {
                float insetX = (lastViewRect.width() / 2F) * animProgress;
                float insetY = (lastViewRect.height() / 2F) * animProgress;
                animRect.set(lastViewRect);
                animRect.inset(insetX, insetY);
                drawCornerHandles(canvas, animRect, strokePaint);
                return;
            }
        } else if (animMode == ANIM_CHANGE_REGION) {
            // Each edge is interpolated linearly, e.g. left 100 to 200 at progress 0.3 gives 130;
            // with no previous region the new one appears at once, and with no new region only the
            // full mask is drawn.
            if (viewRect.isEmpty()) {
                animRect.setEmpty();
            } else if (lastViewRect.isEmpty()) {
                animRect.set(viewRect);
            } else {
                animRect.set(lastViewRect.left + (viewRect.left - lastViewRect.left) * animProgress, lastViewRect.top + (viewRect.top - lastViewRect.top) * animProgress, lastViewRect.right + (viewRect.right - lastViewRect.right) * animProgress, lastViewRect.bottom + (viewRect.bottom - lastViewRect.bottom) * animProgress);
            }
            if (drawShadow) {
                drawShadowMask(canvas, animRect);
            }
            drawCornerHandles(canvas, animRect, strokePaint);
            return;
        }
    }

    /**
     * Dots are drawn for every part except the selected one and, while an animation is set, the
     * previous one; && binds tighter than ||, so the last-bean test only applies when animMode is
     * not ANIM_NONE.
     */
    private void drawPoints(Canvas canvas) {
        if (detectResultModel == null || detectResultModel.getParts() == null) {
            return;
        }
        strokePaint.setAlpha(0xff);
        for (DetectResult.DetectPart bean : detectResultModel.getParts()) {
            if (bean == currentBean || bean == lastBean && animMode != ANIM_NONE) {
                continue;
            }
            RectUtils.mapIntoRectF(imageInViewRect, bean.rawRegion, scratchRect);
            // A round-capped point of POINT_STROKE_WIDTH fills the dot and a POINT_RADIUS circle
            // in strokePaint rings it.
            canvas.drawPoint(scratchRect.centerX(), scratchRect.centerY(), pointPaint);
            canvas.drawCircle(scratchRect.centerX(), scratchRect.centerY(), POINT_RADIUS, strokePaint);
        }
    }

    /**
     * Covers everything outside rectf with four rects that do not overlap (full-height strips left
     * and right, strips above and below between them), so the translucent mask has even density;
     * an empty rectf masks the whole view.
     */
    private void drawShadowMask(Canvas canvas, RectF rectf) {
        int width = getWidth();
        int height = getHeight();
        if (rectf.isEmpty()) {
            canvas.drawRect(0F, 0F, width, height, maskPaint);
            return;
        }
        canvas.drawRect(0F, 0F, rectf.left, height, maskPaint);
        canvas.drawRect(rectf.left, 0F, rectf.right, rectf.top, maskPaint);
        canvas.drawRect(rectf.right, 0F, width, height, maskPaint);
        canvas.drawRect(rectf.left, rectf.bottom, rectf.right, height, maskPaint);
    }

    private void initPaints() {
        // Extra debug drawing is only turned on when DebugUtils reports a debug build.
        drawEnabled = DebugUtils.isDebug();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(0xffffffff);
        strokePaint.setAlpha(0xe7);
        strokePaint.setStrokeWidth(STROKE_WIDTH);
        strokePaint.setStyle(android.graphics.Paint.Style.STROKE);
        int i = 0x55273645;
        maskPaint.setColor(i);
        pointPaint.setAntiAlias(true);
        pointPaint.setDither(true);
        pointPaint.setColor(Color.parseColor("#FFE900"));
        pointPaint.setStrokeWidth(POINT_STROKE_WIDTH);
        pointPaint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
        outlinePaint.setAntiAlias(true);
        outlinePaint.setColor(Color.parseColor("#ffffff"));
        outlinePaint.setStyle(android.graphics.Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(STROKE_WIDTH);
        // Animations last 500 ms; when one ends, animMode returns to ANIM_NONE and the view
        // redraws so only the final region remains.
        regionAnimation.setDuration(500L);
        regionAnimation.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationEnd(Animation animation) {
                if (regionAnimCallback != null) {
                    regionAnimCallback.onAnimationFinished();
                }
                animMode = ANIM_NONE;
                invalidate();
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
    }

    public boolean isAnimating() {
        // True only between the start and end of regionAnimation.
        return regionAnimation.hasStarted() && !regionAnimation.hasEnded();
    }

    private void handleTap() {
        selectBeanAt(touchDownX, touchDownY);
    }

    /**
     * Handles a tap at the given view coordinates as if it had happened on this view.
     */
    public boolean onTouchAt(float pointX, float pointY) {
        // Runs the same selection as a tap but skips the touchable and ignoreTouch checks.
        return selectBeanAt((int) pointX, (int) pointY);
    }

    public void setBean(DetectResult.DetectPart bean, int anim) {
        // The bean's own rawRegion becomes the region and the bean is kept as given, with no
        // lookup; null clears the selection.
        applyRegion(bean == null ? null : bean.rawRegion, bean, false, anim);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The region is drawn first so the dots of other parts sit on top of its mask.
        drawRegion(canvas);
        if (drawOtherPart) {
            drawPoints(canvas);
        }
        if (drawEnabled) {
            drawExtra(canvas);
        }
    }

    // Touch events
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here lets the event go to views underneath.
        if (!touchable) {
            return false;
        }
        switch (event.getAction()) {
            // On action down, record touch positions
            case MotionEvent.ACTION_DOWN:
                // A new gesture re-enables touch after applyRegion and resets the tap and drag
                // state.
                ignoreTouch = false;
                regionChanged = false;
                touchDownX = (int) event.getX();
                touchDownY = (int) event.getY();
                // The hit test uses viewRect as it is now, before any movement.
                hitPoint = DetectRegion.hitTest(viewRect, touchDownX, touchDownY);
                hasMoved = false;
                totalDx = 0F;
                totalDy = 0F;
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;

            // On move, adjust region as needed
            case MotionEvent.ACTION_MOVE:
                if (ignoreTouch) {
                    return false;
                }

                // Deltas are taken from the previous event, not from the down point, so each move
                // shifts the region by the step since the last one.
                float dx = event.getX() - lastTouchX;
                float dy = event.getY() - lastTouchY;
                // A read-only view still tracks movement so a drag is not mistaken for a tap.
                if (editable) {
                    regionChanged = moveRegion(dx, dy);
                }
                totalDx += dx;
                totalDy += dy;
                // hasMoved is set once the size of the sum on either axis exceeds 2dp. Until then,
                // ACTION_UP treats the gesture as a tap.
                if (DensityUtils.px2dp(Math.abs(totalDx)) > 2 || DensityUtils.px2dp(Math.abs(totalDy)) > 2) {
                    hasMoved = true;
                }
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;

            case MotionEvent.ACTION_UP: {
                if (ignoreTouch) {
                    return false;
                }
                // A gesture that never moved past 2dp is a tap; otherwise the region change is
                // reported once, on release, with currentRect in fractions.
                if (!hasMoved) {
                    handleTap();
                } else if (regionChanged && editable && callback != null) {
                    callback.onRegionChanged(currentRect, currentBean);
                }
            }
            break;
        }

        // All actions are consumed so the view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Move the current region according to touch hit point and delta-move values.
     * @return true if the region itself was moved or resized
     */
    private boolean moveRegion(float deltaX, float deltaY) {
        // Shifts the edges chosen by hitPoint by the step, clamps, then rebuilds currentRect from
        // viewRect. A gesture that started outside the region changes nothing but reports the
        // vertical step through onOffsetChanged and returns false.
        boolean regionChanged = true;
        RectF prevRect = null;

        switch (hitPoint) {
            case LEFT:
                viewRect.left = viewRect.left + deltaX;
                break;
            case TOP:
                viewRect.top = viewRect.top + deltaY;
                break;
            case RIGHT:
                viewRect.right = viewRect.right + deltaX;
                break;
            case BOTTOM:
                viewRect.bottom = viewRect.bottom + deltaY;
                break;
            case LEFT_TOP:
                viewRect.left = viewRect.left + deltaX;
                viewRect.top = viewRect.top + deltaY;
                break;
            case RIGHT_TOP:
                viewRect.right = viewRect.right + deltaX;
                viewRect.top = viewRect.top + deltaY;
                break;
            case LEFT_BOTTOM:
                viewRect.left = viewRect.left + deltaX;
                viewRect.bottom = viewRect.bottom + deltaY;
                break;
            case RIGHT_BOTTOM:
                viewRect.right = viewRect.right + deltaX;
                viewRect.bottom = viewRect.bottom + deltaY;
                break;
            case CENTER:
                // A copy of the rect before the move lets clampRect keep its size when it hits a
                // border.
                prevRect = new RectF(viewRect);
                viewRect.left = viewRect.left + deltaX;
                viewRect.top = viewRect.top + deltaY;
                viewRect.right = viewRect.right + deltaX;
                viewRect.bottom = viewRect.bottom + deltaY;
                break;
            default: {
                regionChanged = false;
                if (callback != null)
                    callback.onOffsetChanged(((int) deltaY));
                break;
            }
        }

        // Ensure the rectangle is valid, keep it within a range.
        clampRect(viewRect, prevRect);

        // Discard any animation that may be in progress
        regionAnimation.cancel();

        // Calculate new relative rectangle
        if (currentRect != null) {
            // View pixels become fractions of the image area, e.g. with imageInViewRect left 100
            // and width 400, a viewRect left of 200 gives 0.25.
            currentRect.left = (viewRect.left - imageInViewRect.left) / imageInViewRect.width();
            currentRect.right = (viewRect.right - imageInViewRect.left) / imageInViewRect.width();
            currentRect.top = (viewRect.top - imageInViewRect.top) / imageInViewRect.height();
            currentRect.bottom = (viewRect.bottom - imageInViewRect.top) / imageInViewRect.height();
        }
        // viewRect is rebuilt from currentRect, so it also gets the minimum-width rule; when
        // currentRect is null the drag leaves no lasting change.
        updateViewRects();
        return regionChanged;
    }

    /**
     * Update the display rectangle. Return true if it has actually changed.
     *
     * @param rectf The new region rect
     * @param bean The new DetectBean which is correspond to {@param rectf}
     * @param recalculateBean Whether recalculate the {@param bean} form 'rectf' or not.
     * @return true: if 'rectf' and 'bean' is different from the current 'rectf' and 'bean' resp./
     */
    private boolean updateRegion(RectF rectf, DetectResult.DetectPart bean, boolean recalculateBean) {

        // Update region and change bean
        if (!DetectResult.isSameRect(rectf, currentRect) || bean != currentBean) {
            // Clearing records the old region as the animation start and reports a change only if
            // a region existed.
            if (rectf == null) {
                // The old rect and bean move into lastRect and lastBean so drawRegion can animate
                // from them.
                setLastRect(currentRect);
                lastBean = currentBean;
                setCurrentRect(null);
                currentBean = null;
                return lastRect != null;
            }

            if (recalculateBean && detectResultModel != null) {
                // When looking up by rect, matching the current non-null part counts as no change
                // and the rect is left as it is.
                DetectResult.DetectPart detectPart = detectResultModel.findPart(rectf);
                if (detectPart == currentBean && detectPart != null) {
                    return false;
                }
                setLastRect(currentRect);
                lastBean = currentBean;
                setCurrentRect(rectf);
                currentBean = detectPart;
                return true;
            }
            setLastRect(currentRect);
            lastBean = currentBean;
            setCurrentRect(rectf);
            currentBean = bean;
            return true;
        }

        return false;

    }

    private void updateViewRects() {
        // Until all three source rects are non-empty there is nothing to map to, so both view
        // rects are cleared.
        if (imageSourceRect.isEmpty() || imageSourceDetectRect.isEmpty() || imageViewRect.isEmpty()) {
            viewRect.setEmpty();
            lastViewRect.setEmpty();
            return;
        }

        // Cache main pic rect in view rect space
        scratchRect.left = ((float) imageSourceDetectRect.left) / ((float) imageSourceRect.width());
        scratchRect.top = ((float) imageSourceDetectRect.top) / ((float) imageSourceRect.height());
        scratchRect.right = ((float) imageSourceDetectRect.right) / ((float) imageSourceRect.width());
        scratchRect.bottom = ((float) imageSourceDetectRect.bottom) / ((float) imageSourceRect.height());
        // scratchRect holds the detected area as fractions of the source image, e.g. 100..300 of a
        // 400px-wide image gives 0.25..0.75; those fractions are then placed inside imageViewRect
        // to give imageInViewRect.
        RectUtils.mapIntoRect(imageViewRect, scratchRect, imageInViewRect);

        // Update region rect in view rect space
        if (currentRect != null) {
            RectUtils.mapIntoRectF(imageInViewRect, currentRect, viewRect);
            // A region narrower than HANDLE_LENGTH is shown as a HANDLE_LENGTH square on its
            // center, e.g. a 40px-wide region with a 90px handle becomes 90x90; only the width is
            // tested.
            if (viewRect.width() < (float) HANDLE_LENGTH) {
                float centerX = viewRect.centerX();
                float centerY = viewRect.centerY();
                int halfHandleLength = HANDLE_LENGTH / 2;
                viewRect.set(centerX - (float) halfHandleLength,
                            centerY - (float) halfHandleLength,
                            centerX + (float) halfHandleLength,
                            centerY + (float) halfHandleLength);
            }
        } else {
            viewRect.setEmpty();
        }

        // Update last rect in view rect space
        if (lastRect != null) {
            // The previous region gets the same mapping and minimum-width rule so an animation
            // starts from what was on screen.
            RectUtils.mapIntoRectF(imageInViewRect, lastRect, lastViewRect);
            if (lastViewRect.width() < (float) HANDLE_LENGTH) {
                float centerX = lastViewRect.centerX();
                float centerY = lastViewRect.centerY();
                int halfHandleLength = HANDLE_LENGTH / 2;
                lastViewRect.set(centerX - (float) halfHandleLength,
                        centerY - (float) halfHandleLength,
                        centerX + (float) halfHandleLength,
                        centerY + (float) halfHandleLength);
            }
        } else {
            lastViewRect.setEmpty();
        }

        invalidate();
    }

    /**
     * Set a new region rect without animation and, optionally, update its DetectionBean
     * @param rectf The new region
     * @param anim Whether to look up the part that matches the new region
     */
    public void setRegion(RectF rectf, boolean anim) {
        // The region is set without animation and with no bean given, so when no lookup is
        // requested the current bean becomes null.
        applyRegion(rectf, null, anim, ANIM_NONE);
    }

    public void setCallback(RegionCallback callback) {
        this.callback = callback;
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setCurrentBean(DetectResult.DetectPart bean) {
        // Only the field is changed; the region and display stay as they are.
        currentBean = bean;
    }

    /**
     * The values are copied into a RectF owned by this view, so later changes to the argument do
     * not move the region.
     */
    public void setCurrentRect(RectF rectf) {
        if (rectf == null) {
            currentRect = null;
            return;
        }
        if (currentRect == null) {
            currentRect = new RectF();
        }
        currentRect.set(rectf);
    }

    public void setDetectResultModel(DetectResult detectResultModel) {
        this.detectResultModel = detectResultModel;
    }

    public void setDrawOtherPart(boolean drawOtherPart) {
        this.drawOtherPart = drawOtherPart;
    }

    public void setDrawShadow(boolean drawShadow) {
        this.drawShadow = drawShadow;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setImageSourceDetectRect(Rect rect) {
        // Each of the three source-rect setters remaps the region at once.
        imageSourceDetectRect.set(rect);
        updateViewRects();
    }

    public void setImageSourceRect(Rect rect) {
        imageSourceRect.set(rect);
        updateViewRects();
    }

    public void setImageViewRect(Rect rect) {
        imageViewRect.set(rect);
        updateViewRects();
    }

    public void setIndependentCurrentRect(RectF rect) {
        // currentRect must already exist; the new rect keeps no link to any detected part.
        currentRect.set(rect);
        currentBean = null;
        updateViewRects();
    }

    /**
     * Copies like setCurrentRect; null clears the previous region.
     */
    public void setLastRect(RectF overlayRect) {
        if (overlayRect == null) {
            lastRect = null;
            return;
        }
        if (lastRect == null) {
            lastRect = new RectF();
        }
        lastRect.set(overlayRect);
    }

    public void setRegionAnimCallback(AnimationCallback anim) {
        regionAnimCallback = anim;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    /**
     * Cancels any running animation, stops the current gesture from editing, swaps the region,
     * remaps it and animates only when something changed.
     */
    private void applyRegion(RectF rectf, DetectResult.DetectPart bean, boolean recalculateBean, int animMode) {

        // Discard any animation that may currently be in progress.
        if (regionAnimation.hasStarted() && !regionAnimation.hasEnded()) {
            regionAnimation.cancel();
        }

        // Ignore touch events initially (until next DOWN event, at least)
        ignoreTouch = true;

        // Update region
        boolean change = updateRegion(rectf, bean, recalculateBean);

        // Update corresponding DetectionRect view
        updateViewRects();

        // Animate region
        animProgress = change && animMode != ANIM_NONE ? 0F : 1F;
        this.animMode = animMode;
        if (change && animMode != ANIM_NONE) {
            startAnimation(regionAnimation);
        }

        invalidate();
    }

    public void setRegionAnimated(RectF rectf, boolean anim, int animation) {
        applyRegion(rectf, null, anim, animation);
    }

    /**
     * Notified when a region animation ends.
     */
    public interface AnimationCallback {

        void onAnimationFinished();
    }

    /**
     * Notified when a tap lands inside the main part's rect.
     */
    public interface ClickCallback {
        void onMainPartClick(DetectResult.DetectPart bean);
    }

    public interface RegionCallback {

        /**
         * Receives currentRect in fractions of the image area after a drag, and the chosen part
         * when another part's dot is tapped.
         */
        void onRegionChanged(RectF rectf, DetectResult.DetectPart bean);

        void onPartSelected(DetectResult.DetectPart bean);

        /**
         * Receives the vertical step of a drag that did not start on the region.
         */
        void onOffsetChanged(int deltaY);
    }

    /**
     * Animates no view property; startAnimation on this view only drives the frame clock, and each
     * frame stores the interpolated time in animProgress and redraws.
     */
    private class RegionAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            super.applyTransformation(interpolatedTime, transformation);
            animProgress = interpolatedTime;
            invalidate();
        }
    }
}
