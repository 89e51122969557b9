/*
 * Abstract binding base for the ratings-and-reviews layout that holds the view model and four
 * bound views, handing the binding component, root and local field count to ViewDataBinding.
 * Subclasses implement setViewModel; the shown subclass stores the model, marks it dirty and
 * requests a rebind, while getViewModel returns whatever was last stored.
 */
package detail.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.alibaba.global.detail.components.ratingsreviews.RatingsReviewsViewModel;

public abstract class RatingsReviewsBindingBase extends ViewDataBinding {
    protected RatingsReviewsViewModel viewModel;
    public final AppCompatTextView titleText;
    public final AppCompatTextView summaryText;
    public final AppCompatTextView countText;
    public final LinearLayout container;

    public RatingsReviewsBindingBase(Object bindingComponent, View root, int localFieldCount,
        AppCompatTextView titleText, AppCompatTextView summaryText, AppCompatTextView countText,
        LinearLayout container
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.summaryText = summaryText;
        this.countText = countText;
        this.container = container;
    }
    public RatingsReviewsViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(RatingsReviewsViewModel viewModel);
}
