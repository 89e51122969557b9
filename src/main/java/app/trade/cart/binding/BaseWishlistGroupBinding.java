/*
 * Holds the title view, the item grid and the model of a wishlist group for WishlistGroupBinding.
 * The constructor stores the grid and title once into final fields.
 */
package app.trade.cart.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.halo.global.trade.cart.viewModel.WishlistGroupViewModel;

public abstract class BaseWishlistGroupBinding  extends ViewDataBinding {

    /**
     * Written by the subclass's setViewModel and read during executeBindings.
     */
    public WishlistGroupViewModel viewModel;

    public final RecyclerView grid;

    public final TextView titleView;

    public BaseWishlistGroupBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView grid
            , LinearLayout layout
            , TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.grid = grid;
        this.titleView = titleView;
    }
}
