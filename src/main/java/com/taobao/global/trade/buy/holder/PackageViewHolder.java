/*
 * Binds one package header in the buy item list for components typed "package": a title, an
 * optional delivery line, an optional tip, background colors and a top margin. onViewCreated
 * records the package layout's inflated top margin once. Each renderView then sets it to zero or
 * back to that recorded value, so toggling isHideTopSpace across rebinds returns to the original
 * spacing. Background colors are parsed from the model's string; a parse failure is logged instead
 * of thrown.
 */
package com.taobao.global.trade.buy.holder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.halo.base.Component;
import com.alibaba.android.halo.base.DMViewModel;
import com.alibaba.android.halo.global.trade.buy.viewmodel.PackageViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import app.halo.floor.NativeAdapterDelegate;
import app.log.Logger;

/**
 * 商品列表打包的Item
 */
public class PackageViewHolder extends Component<PackageViewModel> {

    public static final ComponentFactory creator = new ComponentFactory() {
        @Override
        public Component createComponent(ViewGroup parent, NativeAdapterDelegate delegate) {
            return new PackageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_buy_package, parent, false), delegate);
        }

        @Override
        public String getTypeName() {
            return "package";
        }

        @Override
        public boolean isSticky() {
            return true;
        }

        @Override
        public DMViewModel createViewModel(IDMComponent component) {
            return new PackageViewModel(component);
        }
    };

    public PackageViewModel viewModel;

    public TextView titleView;
    public TextView deliveryView;
    public ViewGroup packageLayout;
    public ViewGroup packageInnerLayout;
    public TextView virtualTipView;
    /**
     * Inflated top margin of packageLayout; it stays 0 when the layout params are not
     * MarginLayoutParams.
     */
    private int defaultTopMargin;

    public PackageViewHolder(View view, NativeAdapterDelegate delegate) {
        super(view, delegate);
        onViewCreated(view);
    }

    @Override
    public void renderView(PackageViewModel viewModel) {
        this.viewModel = viewModel;

        titleView.setText(viewModel.getTitle());

        PackageViewModel.DeliveryBy deliveryBy = this.viewModel.getDeliveryBy();
        // A null delivery hides the line. Otherwise the name and description are joined by one
        // space, so name "A" and description "B" show "A B".
        if (deliveryBy == null) {
            deliveryView.setVisibility(View.GONE);
        } else {
            deliveryView.setVisibility(View.VISIBLE);
            deliveryView.setText(deliveryBy.name + " " + deliveryBy.description);
        }

        // Only a MarginLayoutParams top margin is changed: zeroed when the top space is hidden,
        // otherwise restored to its inflated value. setLayoutParams is called so that
        // the change is laid out again.
        ViewGroup.LayoutParams lp = packageLayout.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams)lp).topMargin = viewModel.isHideTopSpace() ? 0 : defaultTopMargin;
            packageLayout.setLayoutParams(lp);
        }

        // An empty or null color skips this block, so a rebind without a color keeps the
        // background set by an earlier bind.
        if(!TextUtils.isEmpty(viewModel.getBackgroundColor())) {
            try{
                // Color.parseColor throws IllegalArgumentException on a string it cannot read. The
                // catch logs it, and if the first call throws, neither layout changes.
                packageLayout.setBackgroundColor(Color.parseColor(viewModel.getBackgroundColor()));
                packageInnerLayout.setBackgroundColor(Color.parseColor(viewModel.getBackgroundColor()));
            }catch (Exception e) {
                Logger.error("TRADE","package",e);
            }
        }

        // An empty or null tip hides the view; otherwise the text is set and the view shown.
        if(!TextUtils.isEmpty(viewModel.getVirtualTip())) {
            virtualTipView.setText(viewModel.getVirtualTip());
            virtualTipView.setVisibility(View.VISIBLE);
        } else {
            virtualTipView.setVisibility(View.GONE);
        }
    }

    public final void onViewCreated(View view) {
        titleView = view.findViewById(R.id.sequence);
        deliveryView = view.findViewById(R.id.delivery);
        packageLayout = view.findViewById(R.id.package_layout);
        // Read here, before any render has changed it, so defaultTopMargin holds the value from
        // the layout XML.
        ViewGroup.LayoutParams lp = packageLayout.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            defaultTopMargin = ((ViewGroup.MarginLayoutParams)lp).topMargin;
        }
        packageInnerLayout = view.findViewById(R.id.package_inner_layout);
        virtualTipView = view.findViewById(R.id.virtual_tip);
    }


}
