/*
 * View holder for FloorComponentModel items whose bind step is empty, so the view stays as it was
 * when created.
 */
package com.alibaba.global.payment.sdk.viewholder;

import android.view.View;

import app.floor.model2.FloorComponentModel;

public class PaymentActionFloorViewHolder<T extends FloorComponentModel> extends PaymentFloorViewHolder<T> {

    public PaymentActionFloorViewHolder(View view) {
        super(view);
    }

    @Override
    public void onBindViewModel(T model) {}
}
