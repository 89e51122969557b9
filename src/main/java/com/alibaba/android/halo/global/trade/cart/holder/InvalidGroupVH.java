/*
 * Binds the group of items that are not available through the base class, then reports one
 * tracking event per bind for the group's root view.
 */
package com.alibaba.android.halo.global.trade.cart.holder;

import com.alibaba.android.halo.global.trade.cart.viewModel.InvalidGroupViewModel;

import app.halo.floor.NativeAdapterDelegate;
import app.trade.cart.binding.InvalidGroupBindingBase;
import app.cart.trace.CartTrackerFactory;

public class InvalidGroupVH extends BaseCartVH<InvalidGroupBindingBase, InvalidGroupViewModel> {

    public InvalidGroupVH(InvalidGroupBindingBase binding, NativeAdapterDelegate delegate) {
        super(binding, delegate);
    }

    @Override
    public void renderView(InvalidGroupViewModel viewModel) {
        super.renderView(viewModel);
        // Tracking runs after super.renderView and reports the bound view.
        CartTrackerFactory.create().trackAllNotAvailable(binding.getRoot());
    }
}
