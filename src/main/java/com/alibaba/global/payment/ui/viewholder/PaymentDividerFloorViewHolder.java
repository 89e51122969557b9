/*
 * Holder for a PlaceholderFloor whose bind sets nothing, so the supplied view is shown as is.
 */
package com.alibaba.global.payment.ui.viewholder;

import android.view.View;

import com.alibaba.global.payment.sdk.viewholder.PaymentFloorViewHolder;

import app.floor.model2.PlaceholderFloor;

public class PaymentDividerFloorViewHolder extends PaymentFloorViewHolder<PlaceholderFloor> {
    public PaymentDividerFloorViewHolder(View rootView) {
        super(rootView);
    }

    @Override
    public void onBindViewModel(PlaceholderFloor placeholderModel) {

    }
}
