/*
 * Shows a titled two-column grid of wishlist items inside the cart. The constructor configures the
 * grid once. renderView sets the title and hands the view model's item list to an adapter that is
 * created on the first render and reused afterwards.
 */
package com.taobao.global.trade.cart.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.cart.viewModel.WishlistGroupViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import app.halo.floor.NativeAdapterDelegate;
import app.cart.wishlist.adapter.WishlistAdapter;
import app.color.DensityUtils;
import app.core.commerce.halo.global.trade.common.widget.decoration.SpacingItemDecoration;
import app.cart.trace.CartTrackerFactory;

public class WishListGroupViewHolder extends Component<WishlistGroupViewModel> {

    public static final ComponentFactory<DMViewModel> wishListFactory = new ComponentFactory<DMViewModel>() {

        @Override
        public Component createComponent(ViewGroup parent, NativeAdapterDelegate sdk) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_view_wish_list_group, parent, false);
            return new WishListGroupViewHolder(view, sdk);
        }

        @Override
        public WishlistGroupViewModel createViewModel(IDMComponent component){
            return new WishlistGroupViewModel(component);
        }

        @Override
        public String getTypeName(){
            return "wishlistGroup";
        }

        @Override
        public boolean isSticky(){
            return true;
        }
    };

    public TextView titleText;
    public RecyclerView itemsGrid;
    public WishlistAdapter adapter;
    public WishlistGroupViewModel wishlistGroupViewModel;

    public WishListGroupViewHolder(View itemView, NativeAdapterDelegate sdk) {
        super(itemView, sdk);
        this.titleText = itemView.findViewById(R.id.tv_halo_trade_wishlist_group_title);
        this.itemsGrid = itemView.findViewById(R.id.grid_halo_trade_wish_items);
        // Two spans, matching the span count given to the spacing decoration; item prefetch is
        // turned off for this grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 2);
        gridLayoutManager.setItemPrefetchEnabled(false);
        this.itemsGrid.setLayoutManager(gridLayoutManager);
        // The spacing values are converted from 4dp and 8dp to pixels for the current screen
        // density. The decoration is added once here, so renders never stack duplicates.
        this.itemsGrid.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(itemView.getContext(), 4.0F), DensityUtils.dp2px(itemView.getContext(), 8.0F), 2));
    }

    @Override
    public void renderView(WishlistGroupViewModel wishListViewModel) {
        this.wishlistGroupViewModel = wishListViewModel;
        String title = wishlistGroupViewModel.getTitle();
        // A null or empty title becomes "", so the text view is always reset on rebind.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        this.titleText.setText(title);
        // The adapter is attached only once; later renders just replace its items through
        // setItems.
        if (adapter == null) {
            this.adapter = new WishlistAdapter();
            this.itemsGrid.setAdapter(adapter);
        }
        this.adapter.setItems(wishlistGroupViewModel.getWishItemList());
        // The wishlist prompt is tracked on every render.
        CartTrackerFactory.create().showWishlistPrompt();
    }
}
