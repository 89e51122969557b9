/*
 * Abstract binding that holds a select-all checkbox, a delete button and a settle button, all
 * fixed at construction, plus a CartManagerViewModel field for subclasses to bind.
 */
package app.trade.cart.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alibaba.android.halo.global.trade.cart.viewModel.CartManagerViewModel;

public abstract class CartManagerBindingBase extends ViewDataBinding {

    public final CheckBox selectAllBox;
    public final TextView deleteButton;
    public final TextView settleButton;

    /**
     * Public and not final, so it can be set after construction.
     */
    public CartManagerViewModel model;

    public CartManagerBindingBase(final Object bindingComponent, final View root, final int localFieldCount, final CheckBox selectAllBox, final TextView deleteButton, final TextView settleButton) {
        super(bindingComponent, root, localFieldCount);
        this.selectAllBox = selectAllBox;
        this.deleteButton = deleteButton;
        this.settleButton = settleButton;
    }

}
