/*
 * Holds the views and the model of the add-on row for AddOnBinding. The constructor stores each
 * view once into the final fields.
 */
package app.trade.cart.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alibaba.android.halo.global.trade.cart.viewModel.AddOnViewModel;
import com.alibaba.android.halo.global.uikit.iconfont.IconFontTextView;

public abstract class BaseAddOnBinding  extends ViewDataBinding {

    /**
     * Set by the subclass's setViewModel and read on each executeBindings pass.
     */
    public AddOnViewModel viewModel;


    public final LinearLayout container;

    public final TextView buttonView;

    public final RelativeLayout buttonLayout;

    public final TextView titleView;

    /**
     * Slot order is fixed by AddOnBinding's constructor: container, icon, button layout, title,
     * button.
     */
    public BaseAddOnBinding(Object _bindingComponent, View _root, int _localFieldCount
            , LinearLayout container
            , IconFontTextView iconView
            , RelativeLayout buttonLayout
            , TextView titleView
            , TextView buttonView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.buttonLayout = buttonLayout;
        this.titleView = titleView;
        this.buttonView = buttonView;
    }
}
