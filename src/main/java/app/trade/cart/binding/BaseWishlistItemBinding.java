/*
 * Holds the views and the model of one wishlist item cell for WishlistItemBinding. The constructor
 * assigns each view once to a final field, and subclasses must supply setViewModel.
 */
package app.trade.cart.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alibaba.android.halo.global.trade.cart.viewModel.WishlistItemViewModel;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public abstract class BaseWishlistItemBinding  extends ViewDataBinding {

    public WishlistItemViewModel viewModel;

    public final TextView currentPriceView;

    public final LinearLayout iconsLayout;

    public final TUrlImageView imageView;

    public final TextView originPriceView;

    public final TextView promotionRatioView;

    public final RelativeLayout rootLayout;

    public final TextView skuTextView;

    public final TextView titleView;

    /**
     * The parameter order is fixed by WishlistItemBinding's constructor, which maps binding slots
     * onto these arguments.
     */
    public BaseWishlistItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView originPriceView
            , TextView promotionRatioView
            , TUrlImageView imageView
            , LinearLayout iconsLayout
            , RelativeLayout rootLayout
            , TextView currentPriceView
            , TextView skuTextView
            , TextView titleView
            , RelativeLayout originPriceLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.originPriceView = originPriceView;
        this.promotionRatioView = promotionRatioView;
        this.imageView = imageView;
        this.iconsLayout = iconsLayout;
        this.rootLayout = rootLayout;
        this.currentPriceView = currentPriceView;
        this.skuTextView = skuTextView;
        this.titleView = titleView;
    }

    /**
     * Implementations store the model and schedule a rebind so that the next executeBindings reads
     * it.
     */
    public abstract void setViewModel(WishlistItemViewModel viewModel);
}
