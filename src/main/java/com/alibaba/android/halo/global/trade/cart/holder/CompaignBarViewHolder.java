/*
 * Binds the campaign bar row through the base class and sends one campaign bar exposure event each
 * time renderView runs. The event carries no parameters from the view model.
 */
package com.alibaba.android.halo.global.trade.cart.holder;

import com.alibaba.android.halo.global.trade.cart.viewModel.CampaignBarViewModel;

import app.halo.floor.NativeAdapterDelegate;
import app.trade.cart.binding.CampaignBarBinding;
import app.cart.trace.CartTrackerFactory;

public class CompaignBarViewHolder extends BaseCartVH<CampaignBarBinding, CampaignBarViewModel> {

    public CompaignBarViewHolder(CampaignBarBinding binding, NativeAdapterDelegate delegate) {
        super(binding, delegate);
    }

    @Override
    public void renderView(CampaignBarViewModel viewModel) {
        super.renderView(viewModel);
        // A new tracker is created for every call.
        CartTrackerFactory.create().exposeCampaignBar();
    }
}
