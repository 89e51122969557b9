/*
 * Abstract data binding for a price row made of three text views and an icon view, plus a
 * price-mask view model that subclasses store through setViewModel. The subclass constructor
 * locates the four views and passes them in. They are final, so they are assigned once here and
 * never replaced.
 */
package detail.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import detail.pricemask.PriceMaskSignViewModel;

public abstract class PriceItemBaseBinding extends ViewDataBinding  {



    @NonNull
    public final AppCompatTextView textFirst;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatTextView textSecond;

    @NonNull
    public final AppCompatTextView textThird;
    // variables
    protected PriceMaskSignViewModel viewModel;


    public PriceItemBaseBinding(Object componentObject, View root, int localFieldCount
        , AppCompatTextView textFirst,
        AppCompatImageView iconView,
        AppCompatTextView textSecond,
        AppCompatTextView textThird) {
        // localFieldCount is the number of LiveData observer slots the subclass registers.
        super(componentObject, root, localFieldCount);

        // views
        this.textFirst = textFirst;
        this.iconView = iconView;
        this.textSecond = textSecond;
        this.textThird = textThird;
    }

    public abstract void setViewModel(@Nullable PriceMaskSignViewModel viewModel);
    @Nullable
    public PriceMaskSignViewModel getViewModel() {
        return viewModel;
    }
}
