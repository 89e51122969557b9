/*
 * Shows a drawable through two matrices: baseMatrix fits and centres the picture, and suppMatrix
 * holds the user's zoom and pan on top of it. resetMatrix rebuilds the base and clears the zoom
 * whenever the picture or the view size changes. Every change ends in applyMatrix, which sets base
 * followed by supp as the image matrix. translate keeps the picture centred or against the view's
 * edges and also runs after each zoom. Touches reach the ZoomGestureDetector only while
 * transformEnabled is set.
 */
package com.zalnotra.msg.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.gesture.ImageEdge;
import app.gesture.ZoomGestureDetector;

/**
 * A picture that fits its view and can be zoomed and moved by the zoom gestures. A zoom scale of 1
 * is the fitted picture.
 */
public class MultiTransformImageView extends AppCompatImageView {

    /**
     * The fit-and-centre transform, recomputed only by resetMatrix.
     */
    public final Matrix baseMatrix = new Matrix();
    /**
     * Zoom and pan applied after baseMatrix; the identity matrix shows the fitted picture.
     */
    public final Matrix suppMatrix = new Matrix();
    /**
     * These limits are only stored and returned by the getters; setZoomScale itself does not clamp
     * to them.
     */
    public float minZoomScale = 1f;
    public float maxZoomScale = 4f;
    public boolean transformEnabled;
    public final ZoomGestureDetector gestureDetector;

    public MultiTransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        gestureDetector = new ZoomGestureDetector(context);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture drops any zoom or pan left from the previous one.
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    public void resetMatrix() {
        baseMatrix.reset();
        suppMatrix.reset();
        Drawable drawable = getDrawable();
        // Without a picture, or before layout, the base stays the identity.
        if (drawable != null && getWidth() > 0 && getHeight() > 0) {
            float scale = getFitScale();
            baseMatrix.postScale(scale, scale);
            // A 200x100 picture in a 400x400 view fits at scale 2 and becomes 400x200, so it moves
            // (400-200)/2 = 100 down and 0 across.
            baseMatrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * scale) / 2,
                    (getHeight() - drawable.getIntrinsicHeight() * scale) / 2);
        }
        applyMatrix();
    }

    public void applyMatrix() {
        // Concatenation works on a copy, so baseMatrix itself is left unchanged.
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(suppMatrix);
        setImageMatrix(matrix);
    }

    /**
     * The scale at which the whole picture fits the view (1 before both have a size).
     */
    public float getFitScale() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || getWidth() <= 0 || getHeight() <= 0) {
            return 1f;
        }
        // The smaller ratio keeps both sides inside the view: for 200x100 in 400x400 the ratios
        // are 2 and 4, so 2 is used.
        return Math.min((float) getWidth() / drawable.getIntrinsicWidth(),
                (float) getHeight() / drawable.getIntrinsicHeight());
    }

    public float getZoomScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // Only the x scale is read; it equals the zoom because suppMatrix only gets uniform scales
        // and translations.
        return values[Matrix.MSCALE_X];
    }

    public void setZoomScale(float scale, float px, float py) {
        // Scales by the ratio of target to current around the pivot, so going from 2 to 3 uses a
        // factor of 1.5. The translate(0, 0) call then applies the edge rules and sets the matrix.
        float factor = scale / getZoomScale();
        suppMatrix.postScale(factor, factor, px, py);
        translate(0, 0);
    }

    public void animateZoomTo(float scale, final float px, final float py, long duration) {
        // Each frame sets an absolute scale through setZoomScale, so every step also passes
        // through the edge rules of translate.
        ValueAnimator animator = ValueAnimator.ofFloat(getZoomScale(), scale);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> setZoomScale((Float) animation.getAnimatedValue(), px, py));
        animator.start();
    }

    /**
     * Moves the picture, keeping it on the view, and answers the edges (ImageEdge flags) it
     * touches afterwards.
     */
    public int translate(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        RectF rect = getTransformRect();
        int edge = ImageEdge.NONE;
        if (rect != null) {
            float shiftX = 0;
            float shiftY = 0;
            // A picture no wider than the view is centred and touches both side edges. A wider one
            // is pulled back only where a gap opened on the left or the right.
            if (rect.width() <= getWidth()) {
                // A width of 300 in a 400-pixel view with left at 80 gives (400-300)/2 - 80 = -30,
                // so the left edge ends at 50.
                shiftX = (getWidth() - rect.width()) / 2 - rect.left;
                edge |= ImageEdge.LEFT | ImageEdge.RIGHT;
            } else if (rect.left >= 0) {
                shiftX = -rect.left;
                edge |= ImageEdge.LEFT;
            } else if (rect.right <= getWidth()) {
                shiftX = getWidth() - rect.right;
                edge |= ImageEdge.RIGHT;
            }
            // The vertical axis follows the same rules with top and bottom.
            if (rect.height() <= getHeight()) {
                shiftY = (getHeight() - rect.height()) / 2 - rect.top;
                edge |= ImageEdge.TOP | ImageEdge.BOTTOM;
            } else if (rect.top >= 0) {
                shiftY = -rect.top;
                edge |= ImageEdge.TOP;
            } else if (rect.bottom <= getHeight()) {
                shiftY = getHeight() - rect.bottom;
                edge |= ImageEdge.BOTTOM;
            }
            // The flags are set from where the picture ends up after this correction, not from
            // where the raw move left it.
            suppMatrix.postTranslate(shiftX, shiftY);
        }
        applyMatrix();
        return edge;
    }

    /**
     * The picture's bounds on the view, or null without a picture.
     */
    public RectF getTransformRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        // Maps the picture's own bounds through base, then supp, the same order applyMatrix uses.
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(suppMatrix);
        matrix.mapRect(rect);
        return rect;
    }

    public float getMinZoomScale() {
        return minZoomScale;
    }

    public float getMaxZoomScale() {
        return maxZoomScale;
    }

    public void setScaleRange(float min, float max) {
        minZoomScale = min;
        maxZoomScale = max;
    }

    public void setTransformEnabled(boolean enabled) {
        transformEnabled = enabled;
    }

    public void setOnDoubleTapListener(ZoomGestureDetector.DoubleTapListener listener) {
        gestureDetector.setDoubleTapListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base class still handles the event; while transforms are on, the gesture detector
        // gets every event and the touch is always consumed.
        boolean handled = super.onTouchEvent(event);
        if (transformEnabled) {
            gestureDetector.onTouchEvent(this, event);
            return true;
        }
        return handled;
    }
}
