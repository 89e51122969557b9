/*
 * Inflates a fixed channel list layout for a PaymentChannelListFloor. Binding does nothing, so the
 * row's look comes entirely from the layout. The two factories pair the component type with this
 * holder, and Factory reuses CREATOR.
 */
package com.alibaba.global.payment.ui.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.global.payment.sdk.viewholder.PaymentFloorViewHolder;
import com.alibaba.global.payment.sdk.viewmodel.ViewHolder;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import ultron.floor.delegate.FloorViewHolderFactory;
import app.floor.model2.ComponentFactory;
import app.floor.model2.PaymentChannelListFloor;
import app.floor.model2.PaymentFloor;
import app.floor.model2.ViewHolderFactory2;

public class PaymentChannelListFloorViewHolder extends PaymentFloorViewHolder<PaymentChannelListFloor> {
    public static final ViewHolderFactory2 CREATOR = new ViewHolderFactory2() {
        @Override
        public ViewHolder createViewHolder(ViewGroup viewGroup) {
            View channelListFooterView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.payment_channel_list, viewGroup, false);
            return new PaymentChannelListFloorViewHolder(channelListFooterView);
        }
    };
    public static final ComponentFactory COMPONENT_FACTORY = new ComponentFactory() {
        @Override
        public PaymentFloor create(IDMComponent idmComponent) {
            return new PaymentChannelListFloor(idmComponent);
        }
    };

    public PaymentChannelListFloorViewHolder(View rootView) {
        super(rootView);
    }

    /**
     * Nothing from the model is applied, so the same static layout appears for any data.
     */
    @Override
    public void onBindViewModel(PaymentChannelListFloor channelListFooterModel) {

    }

    /**
     * Casting CREATOR's result holds because CREATOR always returns this class.
     */
    public static class Factory implements FloorViewHolderFactory<PaymentChannelListFloorViewHolder> {
        @Override
        public PaymentChannelListFloorViewHolder createViewHolder(ViewGroup parent) {
            return (PaymentChannelListFloorViewHolder) CREATOR.createViewHolder(parent);
        }
    }
}
