/*
 * Drives a detection overlay from a stream of detector strings. Each string updates a shared
 * DetectResult, the main part is pushed to the view, and a listener is notified once the same main
 * part has been seen in enough consecutive frames. The view's layout size is copied into the
 * model, so comparisons work in view pixels. detectCount carries the count of consecutive matches
 * across calls and is reset whenever the result changes or is missing.
 */
package app.imagesearch.detect;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.cyrarex.feimagesearch.ui.DetectView;
import com.taobao.tmoversea.android.R;

import app.log.Logger;

import java.util.List;

public class DetectResultManager {

    public DetectView view;
    public DetectResult model;
    public int detectCount;
    public DetectResultListener resultListener;

    public interface DetectResultListener {
        void onResultsReady(List<DetectResult.DetectPart> parts, DetectResult.DetectPart result);
    }

    public DetectResultManager(ViewGroup viewGroup) {
        model = new DetectResult();

        view = viewGroup.findViewById(R.id.detectResRenderView);
        view.setTouchable(false);
        // Keeps the model's pixel scale equal to the view's size, so the distance and size tests
        // match what is drawn.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int height = bottom - top;
                int width = right - left;
                DetectResultManager.this.model.setImageHeight(height);
                DetectResultManager.this.model.setImageWidth(width);
                DetectResultManager.this.view.setImageViewRect(new Rect(0, 0, width, height));
            }
        });
        view.setDetectResultModel(this.model);
    }

    /**
     * Clearing the model drops lastMainPart, so the next detection resets the match count.
     */
    public void reset() {
        this.model.clear();
        this.view.setBean(null, 3);
    }

    public DetectView getDetectView() {
        return this.view;
    }

    public void dismiss() {
        hide();
    }

    public void hide() {
        view.clearAnimation();
        view.setVisibility(View.GONE);
    }

    /**
     * Frames that arrive while the view is animating are ignored without touching the count. A
     * main part below its category minimum notifies once detectCount reaches 2, which is the third
     * matching frame in a row. A confident part notifies at 1, which is the second. Because the
     * count keeps growing, the listener fires again on each later matching frame. Returns the main
     * part's raw region, or null.
     */
    public RectF detectRegion(String str) {
        RectF rectF = null;
        if (this.view.isAnimating()) {
            return null;
        }
        if (this.model.update(str)) {
            Logger.log("PQRS", model.toString());
            DetectResult.DetectPart mainPart = this.model.getMainPart();
            this.view.setBean(mainPart, 3);
            if (mainPart == null || mainPart.confidence < mainPart.category.confidenceMinimum) {
                if (mainPart != null) {
                    if (this.model.isSameAsLast()) {
                        this.detectCount++;
                    } else {
                        resetCount();
                    }
                    if (this.detectCount >= 2 && this.resultListener != null) {
                        this.resultListener.onResultsReady(this.model.getParts(), mainPart);
                    }
                } else {
                    resetCount();
                }
            } else {
                if (this.model.isSameAsLast()) {
                    this.detectCount++;
                } else {
                    resetCount();
                }
                if (this.detectCount >= 1) {
                    if (this.resultListener != null) {
                        this.resultListener.onResultsReady(this.model.getParts(), mainPart);
                    }
                } else {
                    resetCount();
                }
            }
            if (mainPart != null) {
                rectF = mainPart.rawRegion;
            }
            return rectF;
        }
        // Empty input leaves the model untouched but breaks the run of matching frames.
        resetCount();
        return null;
    }

    public void resetCount() {
        this.detectCount = 0;
    }

    public void setClickCallback(DetectView.ClickCallback clickCallback) {
        this.view.setClickCallback(clickCallback);
    }

    public void setMirrored(boolean mirrored) {
        this.model.setMirrored(mirrored);
    }

    public void show() {
        this.view.setVisibility(View.VISIBLE);
    }

    public void updateSourceRect(int width, int height, int sourceWidth, int sourceHeight, int i5, int i6) {
        Rect sourceDetectRect = this.view.getImageSourceDetectRect();
        // The view's rects are replaced only when they differ from (0, 0, sourceWidth,
        // sourceHeight).
        if (sourceDetectRect.left != 0 || sourceDetectRect.top != 0 || sourceDetectRect.width() != sourceWidth || sourceDetectRect.height() != sourceHeight) {
            sourceDetectRect = new Rect(0, 0, sourceWidth, sourceHeight);
            this.view.setImageSourceDetectRect(sourceDetectRect);
            this.view.setImageSourceRect(sourceDetectRect);
        }
    }
}
