/*
 * Registers a list component of type bundleLine. FACTORY inflates halo_trade_view_bundle_line into
 * a BundleLine holder and wraps the component's data in a BundleLineViewModel. renderView does
 * nothing, so the row shows only its inflated layout and binds no data.
 */
package com.alibaba.android.halo.global.trade.common.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.common.viewmodel.BundleLineViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import app.halo.floor.NativeAdapterDelegate;

public class BundleLine extends Component<BundleLineViewModel> {
    public static Component.ComponentFactory<DMViewModel> FACTORY = new Component.ComponentFactory<DMViewModel>() {
        @Override
        public Component createComponent(ViewGroup parent, NativeAdapterDelegate delegate) {
            // Inflates with attachToRoot false: the parent only supplies layout params, and the
            // list attaches the view itself.
            return new BundleLine(LayoutInflater.from(parent.getContext()).inflate(R.layout.halo_trade_view_bundle_line, parent, false), delegate);
        }

        @Override
        public DMViewModel createViewModel(IDMComponent data) {
            return new BundleLineViewModel(data);
        }

        @Override
        public String getTypeName() {
            return "bundleLine";
        }

        @Override
        public boolean isSticky() {
            // Reports this type as sticky to whatever reads the factory; this is the only flag the
            // factory sets.
            return true;
        }
    };

    public BundleLine(View itemView, NativeAdapterDelegate nativeAdapterDelegate) {
        super(itemView, nativeAdapterDelegate);
    }

    @Override
    public void renderView(BundleLineViewModel viewModel) {
    }
}
