/*
 * Binds a wishlist group row as a two-column grid. Each bind installs a new grid layout manager
 * and a new WishlistAdapter filled with the view model's wish items. It adds spacing decoration
 * only once per RecyclerView, then reports a wishlist prompt show event.
 */
package com.alibaba.android.halo.global.trade.cart.holder;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.halo.global.trade.cart.viewModel.WishlistGroupViewModel;

import app.halo.floor.NativeAdapterDelegate;
import app.core.commerce.halo.global.trade.common.widget.decoration.SpacingItemDecoration;
import app.color.DensityUtils;
import app.trade.cart.binding.BaseWishlistGroupBinding;
import app.cart.trace.CartTrackerFactory;
import app.cart.wishlist.adapter.WishlistAdapter;

public class WishListGroupNativeVH extends BaseCartVH<BaseWishlistGroupBinding, WishlistGroupViewModel> {

    public WishListGroupNativeVH(BaseWishlistGroupBinding binding, NativeAdapterDelegate delegate) {
        super(binding, delegate);
    }

    @Override
    public void renderView(WishlistGroupViewModel viewModel) {
        super.renderView(viewModel);


        // A new GridLayoutManager with 2 spans is created on every bind, with item prefetch turned
        // off.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 2);
        layoutManager.setItemPrefetchEnabled(false);
        binding.grid.setLayoutManager(layoutManager);
        // The count check stops rebinds from stacking decorations. Only the first bind adds one,
        // with 4 dp and 8 dp converted to pixels for this context's density and the column count 2
        // matching the grid's spans.
        if (binding.grid.getItemDecorationCount() == 0) {
            binding.grid.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(itemView.getContext(), 4.0F), DensityUtils.dp2px(itemView
                    .getContext(), 8.0F), 2));
        }
        // A new adapter per bind drops any state held by the adapter from an earlier bind.
        WishlistAdapter adapter = new WishlistAdapter();
        binding.grid.setAdapter(adapter);
        adapter.setItems(this.viewModel.getWishItemList());
        CartTrackerFactory.create().showWishlistPrompt();
    }
}
