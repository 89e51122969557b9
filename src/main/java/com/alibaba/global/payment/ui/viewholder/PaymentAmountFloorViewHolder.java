/*
 * Shows a payment amount floor: a title and a price taken from an AmountComponent. The view
 * lookups happen in onViewCreated rather than in the constructor, so onBindViewModel relies on
 * that having run first. VIEW_HOLDER_CREATOR inflates payment_amount into a new holder, and
 * COMPONENT_FACTORY wraps a page component in an AmountComponent.
 */
package com.alibaba.global.payment.ui.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.global.payment.sdk.viewholder.PaymentFloorViewHolder;
import com.alibaba.global.payment.sdk.viewmodel.ViewHolder;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import app.floor.model2.AmountComponent;
import app.floor.model2.ComponentFactory;
import app.floor.model2.PaymentFloor;
import app.floor.model2.ViewHolderFactory2;

public class PaymentAmountFloorViewHolder extends PaymentFloorViewHolder<AmountComponent> {

    public TextView titleView;
    public TextView priceView;

    public PaymentAmountFloorViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // Both views come from the payment_amount layout. Until this runs they are null, and
        // binding would fail.
        titleView = view.findViewById(R.id.tv_title);
        priceView = view.findViewById(R.id.tv_price);
    }

    @Override
    public void onBindViewModel(AmountComponent viewModel) {
        // Text is replaced on every bind, so a recycled holder shows only the current component's
        // values.
        titleView.setText(viewModel.getTitle());
        priceView.setText(viewModel.getPrice());
    }

    public static final ViewHolderFactory2 VIEW_HOLDER_CREATOR = new ViewHolderFactory2() {
        @Override
        public ViewHolder createViewHolder(ViewGroup parent) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            int resId = R.layout.payment_amount;
            View itemView = layoutInflater.inflate(resId, parent, false);
            return new PaymentAmountFloorViewHolder(itemView);
        }
    };

    public static final ComponentFactory COMPONENT_FACTORY = new ComponentFactory() {
        @Override
        public PaymentFloor create(IDMComponent component) {
            return new AmountComponent(component);
        }
    };

}
