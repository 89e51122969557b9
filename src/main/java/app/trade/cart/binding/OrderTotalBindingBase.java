/*
 * Abstract base for the order total binding. It holds the OrderTotalViewModel reference and final
 * references to the nine bound views, which the constructor sets once. variableCount goes to
 * ViewDataBinding as the number of observed local fields.
 */
package app.trade.cart.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.alibaba.android.halo.global.trade.cart.viewModel.OrderTotalViewModel;

public abstract class OrderTotalBindingBase extends ViewDataBinding {

    /**
     * Written by the subclass's setViewModel and read on each executeBindings; it is null until a
     * model is set.
     */
    public OrderTotalViewModel viewModel;

    public final TextView submitButton;
    public final CheckBox checkBox;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final ConstraintLayout priceLayout;
    public final ConstraintLayout taxLayout;
    public final TextView payText;
    public final TextView taxTipText;
    public final TextView titleText;

    public OrderTotalBindingBase(Object component
            , View view
            , int variableCount
            , TextView submitButton
            , CheckBox checkBox
            , LinearLayout leftLayout
            , LinearLayout rightLayout
            , ConstraintLayout priceLayout
            , ConstraintLayout taxLayout
            , TextView payText
            , TextView taxTipText
            , TextView titleText
    ) {
        super(component, view, variableCount);
        this.submitButton = submitButton;
        this.checkBox = checkBox;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.priceLayout = priceLayout;
        this.taxLayout = taxLayout;
        this.payText = payText;
        this.taxTipText = taxTipText;
        this.titleText = titleText;
    }

}
