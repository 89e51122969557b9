/*
 * Holds the views of one shop header row in the cart, plus the CartShopViewModel they are bound
 * to, as an abstract ViewDataBinding whose subclasses supply the binding logic. The constructor
 * forwards the binding component, root view and observed-field count to ViewDataBinding and stores
 * view arguments in final fields.
 */
package app.trade.cart.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alibaba.android.halo.global.trade.cart.viewModel.CartShopViewModel;
import com.alibaba.android.halo.global.trade.common.widget.richtext.StyleableContentView;
import com.alibaba.android.halo.global.uikit.iconfont.IconFontTextView;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public abstract class CartShopBinding extends ViewDataBinding {

    public final TextView activityText;
    public final RelativeLayout containerHaloCartItemPriceQuantity;
    public final LinearLayout containerInvalidBottomItems;
    public final IconFontTextView halloCartShopArrowRight;
    public final CheckBox shopCheckbox;
    public final TUrlImageView shopImageView;
    public final TextView shopOperationText;
    public final TextView shopPriceText;
    public final ProgressBar shopPriceTextProgressbar;
    public final StyleableContentView shopTitleText;
    public final StyleableContentView shopPriceFlag;
    /**
     * The only non-final field: view references are fixed when the binding is built, while the
     * view model can be replaced afterwards.
     */
    public CartShopViewModel shopViewModel;

    /**
     * Views are stored by position, not by parameter name. For example, the CheckBox argument
     * named container becomes shopCheckbox, and the TUrlImageView named itemSelectedContainer
     * becomes shopImageView, so callers must pass views in this order.
     */
    public CartShopBinding(Object bindingComponent, View root, int localFieldCount,
                              TextView text,
                              RelativeLayout halloTradeCartShopShareWithFriend,
                              RelativeLayout halloCartItem,
                              LinearLayout halloCartItemParent,
                              IconFontTextView halloCartShopArrowRight,
                              CheckBox container,
                              TUrlImageView itemSelectedContainer,
                              TextView halloTradeCartShopCheck,
                              TextView halloTradeCartShopGroupName,
                              ProgressBar halloCartItemQuality,
                              StyleableContentView halloTradeCartShopGroupCouponInfo,
                              StyleableContentView halloTradeCartShopOtherCouponInfo

    ) {
        // localFieldCount sizes the base class's table of observed fields.
        super(bindingComponent, root, localFieldCount);
        this.activityText = text;
        this.containerHaloCartItemPriceQuantity = halloCartItem;
        this.containerInvalidBottomItems = halloCartItemParent;
        this.halloCartShopArrowRight = halloCartShopArrowRight;
        this.shopCheckbox = container;
        this.shopImageView = itemSelectedContainer;
        this.shopOperationText = halloTradeCartShopCheck;
        this.shopPriceText = halloTradeCartShopGroupName;
        this.shopPriceTextProgressbar = halloCartItemQuality;
        this.shopTitleText = halloTradeCartShopGroupCouponInfo;
        this.shopPriceFlag = halloTradeCartShopOtherCouponInfo;


    }

}
