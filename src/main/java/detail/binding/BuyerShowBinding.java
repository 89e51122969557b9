/*
 * Abstract binding base for a buyer-show layout: it keeps the container and title views it is
 * handed, while a subclass stores the BuyerShowViewModel in viewModel through setViewModel and
 * getViewModel returns it.
 */
package detail.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.alibaba.global.detail.components.buyershow.BuyerShowViewModel;

public abstract class BuyerShowBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final AppCompatTextView titleView;
    protected BuyerShowViewModel viewModel;

    public abstract void setViewModel(BuyerShowViewModel buyerShowViewModel);

    /**
     * localFieldCount is passed unchanged to ViewDataBinding as the number of observables the
     * subclass will register.
     */
    public BuyerShowBinding(Object bindingComponent, View view, int localFieldCount, LinearLayout linearLayout, AppCompatTextView title) {
        super(bindingComponent, view, localFieldCount);
        this.container = linearLayout;
        this.titleView = title;
    }

    public BuyerShowViewModel getViewModel() {
        return this.viewModel;
    }
}
