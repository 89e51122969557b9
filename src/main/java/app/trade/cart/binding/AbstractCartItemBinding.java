/*
 * Holds direct references to the views of one cart item row so binding code can reach them without
 * lookups. A concrete binding calls the constructor once with views already resolved from the
 * inflated layout. The superclass receives the component, the row's root view and the
 * observed-field count, while view arguments are copied into public final fields. The viewModel
 * field is left for callers to assign.
 */
package app.trade.cart.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alibaba.android.halo.global.trade.cart.viewModel.CartItemViewModel;
import com.alibaba.android.halo.global.trade.cart.widget.AmountEditor;
import com.daimajia.swipe.SwipeLayout;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public abstract class AbstractCartItemBinding extends ViewDataBinding {
    /**
     * Set from the rootLayout argument, a separate parameter from the root view handed to the
     * superclass, so it need not be the object getRoot returns.
     */
    public final LinearLayout root;
    public final LinearLayout iconContainer;
    public final RelativeLayout priceContainer;
    public final LinearLayout quantityContainer;
    public final LinearLayout actionContainer;
    public final AmountEditor amountEditor;
    public final CheckBox checkBox;
    public final TUrlImageView itemImage;
    public final SwipeLayout swipeLayout;
    public final LinearLayout detailContainer;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView priceText;
    public final TextView originalPriceText;
    public final TextView quantityText;
    public final TextView badgeText;
    public final ImageView deleteIcon;
    public final ImageView favoriteIcon;
    public final ImageView shopIcon;
    public final TextView promotionText;
    public final TextView shippingText;
    public final TextView couponText;
    public final View topDivider;
    public final View bottomDivider;

    /**
     * Unlike the view fields this is mutable, and nothing in this class sets it, so it stays null
     * until a caller assigns it.
     */
    public CartItemViewModel viewModel;

    /**
     * Many parameters share a type, such as the TextView and LinearLayout arguments, so passing
     * two of them in swapped order still compiles but wires the wrong view into a field.
     */
    public AbstractCartItemBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout rootLayout, LinearLayout iconContainerLayout, RelativeLayout priceContainerLayout,
            LinearLayout quantityContainerLayout, LinearLayout actionContainerLayout, AmountEditor amountEditorView,
            TextView extraTextView, RelativeLayout bottomContainer, CheckBox itemCheckBox,
            TUrlImageView itemImageView, SwipeLayout swipeLayoutView, LinearLayout footerContainerLayout,
            LinearLayout detailContainerLayout, TextView titleTextView, TextView subtitleTextView,
            TextView priceTextView, TextView originalPriceTextView, TextView quantityTextView,
            TextView badgeTextView,
            ImageView deleteImageView, ImageView favoriteImageView, ImageView shopImageView,
            TextView promotionTextView, TextView shippingTextView, TextView couponTextView,
            View topDividerView, View bottomDividerView, RelativeLayout extraContainer) {
        // Java requires this call first; localFieldCount tells the base class how many observable
        // local fields this binding may track.
        super(bindingComponent, root, localFieldCount);
        this.root = rootLayout;
        this.iconContainer = iconContainerLayout;
        this.priceContainer = priceContainerLayout;
        this.quantityContainer = quantityContainerLayout;
        this.actionContainer = actionContainerLayout;
        this.amountEditor = amountEditorView;
        this.checkBox = itemCheckBox;
        this.itemImage = itemImageView;
        this.swipeLayout = swipeLayoutView;
        this.detailContainer = detailContainerLayout;
        this.titleText = titleTextView;
        this.subtitleText = subtitleTextView;
        this.priceText = priceTextView;
        this.originalPriceText = originalPriceTextView;
        this.quantityText = quantityTextView;
        this.badgeText = badgeTextView;
        this.deleteIcon = deleteImageView;
        this.favoriteIcon = favoriteImageView;
        this.shopIcon = shopImageView;
        this.promotionText = promotionTextView;
        this.shippingText = shippingTextView;
        this.couponText = couponTextView;
        this.topDivider = topDividerView;
        this.bottomDivider = bottomDividerView;
    }
}
