/*
 * Holds a divider row: renderView draws nothing, so the row shows only what its inflated layout
 * defines, whatever the view model contains.
 */
package com.alibaba.android.halo.global.trade.buy.holder;

import android.view.View;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.global.trade.buy.viewmodel.DividerViewModel;

import app.halo.floor.NativeAdapterDelegate;

public class DividerViewHolder extends Component<DividerViewModel> {
    public DividerViewHolder(View view, NativeAdapterDelegate delegate) {
        super(view, delegate);
    }

    @Override // com.alibaba.android.halo.base.Component
    public void renderView(DividerViewModel viewModel) {
    }
}
