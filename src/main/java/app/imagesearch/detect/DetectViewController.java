/*
 * Wraps an editable detection view, pushes a DetectResult into it, and forwards the view's
 * region-change, part-selection and offset callbacks to a single listener. setListener must be
 * called for callbacks to flow, because it is what registers this controller with the view.
 * setResultModel must come before showResult, which reads the model's main part.
 */
package app.imagesearch.detect;

import android.app.Activity;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

import com.cyrarex.feimagesearch.ui.DetectView;
import com.taobao.tmoversea.android.R;

public class DetectViewController implements DetectView.RegionCallback {

    public DetectView view;

    public DetectResult resultModel;

    public DetectListener listener;

    public DetectViewController(Activity activity, ImageView imgView) {
        view = activity.findViewById(R.id.detect_result_view);
        view.setEditable(true);
        view.setDrawShadow(true);
        view.setDrawOtherPart(true);
    }

    /**
     * Callbacks that arrive with no listener set are dropped.
     */
    @Override
    public void onRegionChanged(RectF rect, DetectResult.DetectPart mainPart) {
        if (listener != null)
            listener.onRectChanged(rect, mainPart);
    }

    @Override
    public void onPartSelected(DetectResult.DetectPart mainPart) {
        // Reports the part's raw region, so edits to its editedRegion are not reflected here.
        if (listener != null)
            listener.onPartChanged(mainPart == null ? null : mainPart.rawRegion, mainPart);
    }

    @Override
    public void onOffsetChanged(int offset) {
        if (listener != null)
            listener.onOffsetChanged(offset);
    }

    public interface DetectListener {
        void onOffsetChanged(int offset);

        void onPartChanged(RectF currentRect, DetectResult.DetectPart mainPart);

        void onRectChanged(RectF currentRect, DetectResult.DetectPart mainPart);
    }

    public DetectResult getResultModel() {
        return resultModel;
    }

    public DetectView getView() {
        return this.view;
    }

    public float getViewHeight() {
        return (float) this.view.getHeight();
    }

    public boolean isViewVisible() {
        // 0 is the value of View.VISIBLE.
        return this.view.getVisibility() == 0;
    }

    public boolean showResult() {
        view.setVisibility(View.VISIBLE);
        // Uses mode 1 when the view already has a current rect, and 2 otherwise. Returns true if
        // there is either a main part or a current rect to show.
        int mode = this.view.getCurrentRect() != null ? 1 : 2;
        view.setBean(this.resultModel.getMainPart(), mode);
        return this.resultModel.getMainPart() != null || this.view.getCurrentRect() != null;
    }

    public boolean showRect(RectF rect) {
        view.setVisibility(View.VISIBLE);
        // The view is made visible even when no rect is given.
        if (rect == null) {
            return false;
        }
        this.view.setRegion(rect, false);
        return true;
    }

    public void setListener(DetectListener listener) {
        this.listener = listener;
        this.view.setCallback(this);
    }

    public void setResultModel(DetectResult model) {
        this.resultModel = model;
        this.view.setDetectResultModel(this.resultModel);
    }

    public void setEditable2(boolean editable) {
        this.view.setEditable(editable);
    }
}
