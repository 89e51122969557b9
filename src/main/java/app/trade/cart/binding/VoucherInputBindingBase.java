/*
 * Abstract base for a voucher input binding. It holds the VoucherInputViewModel reference and
 * final references to the layout's views, each assigned once in the constructor from the arguments
 * a subclass passes in. count goes straight to ViewDataBinding as the number of observed local
 * fields.
 */
package app.trade.cart.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.alibaba.android.halo.global.trade.cart.viewModel.VoucherInputViewModel;
import com.alibaba.global.uikit.editText.ClearAbleEditText;
import com.alibaba.android.halo.global.uikit.iconfont.IconFontTextView;

public abstract class VoucherInputBindingBase extends ViewDataBinding {

    /**
     * Holds the current model for a subclass to read during binding; it is null until set.
     */
    public VoucherInputViewModel viewModel;

    public final TextView cancelText;
    public final TextView confirmText;
    public final RelativeLayout inputLayout;
    public final RelativeLayout voucherLayout;
    public final IconFontTextView clearIcon;
    public final TextView titleText;
    public final RelativeLayout titleLayout;
    public final TextView descText;
    public final TextView amountText;
    public final TextView hintText;
    public final TextView codeText;
    public final ConstraintLayout rootLayout;
    public final ClearAbleEditText voucherEdit;

    /**
     * Views arrive in a fixed order that a subclass fills from its located views. Several
     * parameters share the TextView type, so the compiler cannot catch two swapped arguments, and
     * a swap would bind the wrong view.
     */
    public VoucherInputBindingBase(Object component, View view, int count
            , TextView cancelText
            , RelativeLayout voucherLayout
            , LinearLayout buttonLayout
            , TextView confirmText
            , RelativeLayout inputLayout
            , IconFontTextView clearIcon
            , TextView titleText
            , TextView titleAmount
            , RelativeLayout titleLayout
            , TextView descText
            , TextView headerText
            , TextView hintText
            , TextView codeText
            , ConstraintLayout rootLayout
            , TextView tipText
            , IconFontTextView closeIcon
            , ClearAbleEditText voucherEdit
    ) {
        super(component, view, count);
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.inputLayout = inputLayout;
        this.voucherLayout = voucherLayout;
        this.clearIcon = clearIcon;
        this.titleText = titleText;
        this.titleLayout = titleLayout;
        this.descText = descText;
        this.amountText = headerText;
        this.hintText = hintText;
        this.codeText = codeText;
        this.rootLayout = rootLayout;
        this.voucherEdit = voucherEdit;
    }

}
