/*
 * Inflates a description layout for a DescriptionFloor and leaves it unchanged on bind. The text
 * shown comes from the layout alone. The factories pair the component type with this holder, and
 * Factory delegates to CREATOR.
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
import app.floor.model2.DescriptionFloor;
import app.floor.model2.PaymentFloor;
import app.floor.model2.ViewHolderFactory2;

public class PaymentDescriptionFloorViewHolder extends PaymentFloorViewHolder<DescriptionFloor> {
    public static final ViewHolderFactory2 CREATOR = new ViewHolderFactory2() {
        @Override
        public ViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_description, parent, false);
            return new PaymentDescriptionFloorViewHolder(view);
        }
    };
    public static final ComponentFactory COMPONENT_FACTORY = new ComponentFactory() {
        @Override
        public PaymentFloor create(IDMComponent idmComponent) {
            return new DescriptionFloor(idmComponent);
        }
    };


    public PaymentDescriptionFloorViewHolder(View rootView) {
        super(rootView);
    }

    /**
     * Binding applies no model data, so every instance looks the same.
     */
    @Override
    public void onBindViewModel(DescriptionFloor descriptionFloor) {
    }

    /**
     * Casting CREATOR's result holds because CREATOR always returns this class.
     */
    public static class Factory implements FloorViewHolderFactory<PaymentDescriptionFloorViewHolder> {
        @Override
        public PaymentDescriptionFloorViewHolder createViewHolder(ViewGroup viewGroup) {
            return (PaymentDescriptionFloorViewHolder) CREATOR.createViewHolder(viewGroup);
        }
    }
}
