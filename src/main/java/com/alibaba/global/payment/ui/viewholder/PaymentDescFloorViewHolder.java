/*
 * Shows the title of a payment channel group as a single text row. The constructor wires the text
 * view itself, and each bind copies the group floor's title into it. The factories map
 * PaymentChannelGroupFloor components to this holder.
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

import ultron.floor.delegate.FloorViewHolderFactory;
import app.floor.model2.ComponentFactory;
import app.floor.model2.PaymentChannelGroupFloor;
import app.floor.model2.PaymentFloor;
import app.floor.model2.ViewHolderFactory2;

public class PaymentDescFloorViewHolder extends PaymentFloorViewHolder<PaymentChannelGroupFloor> {
    public static final ViewHolderFactory2 CREATOR = new ViewHolderFactory2() {
        @Override
        public ViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_channel_title, parent, false);
            return new PaymentDescFloorViewHolder(view);
        }
    };
    public static final ComponentFactory COMPONENT_FACTORY = new ComponentFactory() {
        @Override
        public PaymentFloor create(IDMComponent idmComponent) {
            return new PaymentChannelGroupFloor(idmComponent);
        }
    };
    public TextView titleView;

    /**
     * onViewCreated is called directly from the constructor, so titleView is ready as soon as the
     * holder exists.
     */
    public PaymentDescFloorViewHolder(View rootView) {
        super(rootView);
        rootView.getContext();
        onViewCreated(rootView);
    }

    /**
     * This override does not call super, so only titleView is set up here.
     */
    @Override
    public void onViewCreated(View view) {
        titleView = view.findViewById(R.id.title);
    }

    @Override
    public void onBindViewModel(PaymentChannelGroupFloor titleModel) {
        // Replaces the text on every bind, so a recycled holder always shows the current group's
        // title.
        titleView.setText(titleModel.getTitle());
    }

    /**
     * Casting CREATOR's result holds because CREATOR always returns this class.
     */
    public static class Factory implements FloorViewHolderFactory<PaymentDescFloorViewHolder> {
        @Override
        public PaymentDescFloorViewHolder createViewHolder(ViewGroup viewGroup) {
            return (PaymentDescFloorViewHolder) CREATOR.createViewHolder(viewGroup);
        }
    }
}
