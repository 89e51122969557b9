/*
 * Abstract binding for a recommendation block. It exposes a flex container and a title view as
 * public final fields and holds two variables, a TmgMiddleRecommendationViewModel and a
 * DetailSpacing, which are set through abstract setters and read back through getters that return
 * the protected fields.
 */
package detail.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.taobao.global.detail.components.middlerecommendation.TmgMiddleRecommendationViewModel;

import app.detail.track.DetailSpacing;

public abstract class RecommendationBinding extends ViewDataBinding {
    public final FlexboxLayout flexContainer;
    /**
     * This field is protected so that setter implementations can store the new value before
     * requesting a rebind.
     */
    protected TmgMiddleRecommendationViewModel recommendationModel;
    protected DetailSpacing detailModel;
    public final AppCompatTextView titleView;

    public RecommendationBinding(Object bindingComponent, View root, int localFieldCount,
        Guideline guidelineLeft, Guideline guidelineRight, FlexboxLayout flexContainer,
        AppCompatTextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.flexContainer = flexContainer;
        this.titleView = titleView;
    }

    public abstract void setDetailModel(DetailSpacing detailModel);

    public abstract void setRecommendationModel(
        TmgMiddleRecommendationViewModel recommendationModel);

    public TmgMiddleRecommendationViewModel getRecommendationModel() {
        return recommendationModel;
    }

    public DetailSpacing getDetailModel() {
        return detailModel;
    }
}
