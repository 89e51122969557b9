/*
 * Shows a package title and, when the view model provides delivery info, a delivery line below it.
 */
package com.alibaba.android.halo.global.trade.buy.holder;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.global.trade.buy.viewmodel.PackageViewModel;
import com.taobao.tmoversea.android.R;

import app.halo.floor.NativeAdapterDelegate;

public class PackageViewHolder extends Component<PackageViewModel> {

    public TextView titleView;
    public TextView deliveryView;

    public PackageViewModel viewModel;

    public PackageViewHolder(View view, NativeAdapterDelegate delegate) {
        super(view, delegate);
        onViewCreated(view);
    }

    public final void onViewCreated(View view) {
        titleView = (TextView) view.findViewById(R.id.sequence);
        deliveryView = (TextView)view.findViewById(R.id.delivery);
    }

    @Override
    public void renderView(PackageViewModel viewModel) {
       this.viewModel = viewModel;
        titleView.setText(viewModel.getTitle());
        PackageViewModel.DeliveryBy deliveryBy = this.viewModel.getDeliveryBy();
        // Visibility is set in both branches so a rebind never keeps the previous state. A
        // non-null DeliveryBy shows name and description joined by a space: "Carrier" and "3-5
        // days" give "Carrier 3-5 days".
        if (deliveryBy == null) {
            deliveryView.setVisibility(View.GONE);
        } else {
            deliveryView.setVisibility(View.VISIBLE);
            deliveryView.setText(deliveryBy.name + " " + deliveryBy.description);
        }
    }
}
