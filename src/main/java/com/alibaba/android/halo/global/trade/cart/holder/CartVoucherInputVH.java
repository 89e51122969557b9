/*
 * Binds the voucher input row through the base class, then reports one voucher-input exposure per
 * bind.
 */
package com.alibaba.android.halo.global.trade.cart.holder;

import com.alibaba.android.halo.global.trade.cart.viewModel.VoucherInputViewModel;

import app.halo.floor.NativeAdapterDelegate;
import app.trade.cart.binding.VoucherInputBindingBase;
import app.cart.trace.CartTrackerFactory;

public class CartVoucherInputVH extends BaseCartVH<VoucherInputBindingBase, VoucherInputViewModel> {

    public CartVoucherInputVH(VoucherInputBindingBase binding, NativeAdapterDelegate delegate) {
        super(binding, delegate);
    }

    @Override
    public void renderView(VoucherInputViewModel viewModel) {
        super.renderView(viewModel);
        // Tracking runs after super.renderView and reports the bound view.
        CartTrackerFactory.create().trackVoucherInputExposure(binding.getRoot());
    }
}
