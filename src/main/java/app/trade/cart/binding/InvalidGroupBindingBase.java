/*
 * Abstract base that takes the eight mapped views, keeps the tip container, delete and wish-list
 * buttons, tip text and title as final fields, and holds the InvalidGroupViewModel that
 * InvalidGroupBinding sets and binds.
 */
package app.trade.cart.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alibaba.android.halo.global.trade.cart.viewModel.InvalidGroupViewModel;
import com.alibaba.android.halo.global.uikit.iconfont.IconFontTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public abstract class InvalidGroupBindingBase extends ViewDataBinding {

    public final LinearLayout tipContainer;
    public final TextView deleteButton;
    public final TextView wishListButton;
    public final TextView invalidTipText;
    public final TextView titleText;

    /**
     * Written by setModel and read at the start of each executeBindings pass.
     */
    public InvalidGroupViewModel model;

    /**
     * The image, title-bar layout and icon views are accepted but not stored; the order of the
     * TextView parameters decides which view becomes which field.
     */
    public InvalidGroupBindingBase(final Object bindingComponent, final View root, final int localFieldCount, final LinearLayout linearLayout, final TUrlImageView tUrlImageView, final RelativeLayout relativeLayout, final TextView textView, final TextView textView2, final TextView textView3, final IconFontTextView iconFontTextView, final TextView textView4) {
        super(bindingComponent, root, localFieldCount);
        this.tipContainer = linearLayout;
        this.deleteButton = textView;
        this.wishListButton = textView2;
        this.invalidTipText = textView3;
        this.titleText = textView4;
    }

}
