/*
 * Abstract data-binding base for a promotions row. It exposes the left and right icons and labels
 * as final view fields and holds a PromotionsViewModel, which getViewModel returns and subclasses
 * apply through setViewModel.
 */
package detail.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.alibaba.global.detail.components.promotions.PromotionsViewModel;

public abstract class PromotionsBinding extends ViewDataBinding {

    public final AppCompatImageView leftIcon;
    public final AppCompatImageView rightIcon;
    public final AppCompatTextView labelLeft;
    public final AppCompatTextView labelRight;
    /**
     * PromotionsBindingImpl assigns this in setViewModel before it requests a rebind; it stays
     * null until then.
     */
    protected PromotionsViewModel mViewModel;

    public PromotionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             AppCompatImageView leftIcon, View contentBackground, Guideline guidelineLeft,
                             Guideline guidelineRight, AppCompatImageView rightIcon, AppCompatTextView labelLeft,
                             AppCompatImageView labelRightMore, AppCompatTextView labelRight) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.labelLeft = labelLeft;
        this.labelRight = labelRight;
    }

    public abstract void setViewModel(PromotionsViewModel viewModel);

    public PromotionsViewModel getViewModel() {
        return mViewModel;
    }
}
