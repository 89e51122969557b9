package com.alibaba.global.payment.ui.viewholder;

import android.view.View;

import com.alibaba.global.payment.sdk.viewholder.PaymentActionFloorViewHolder;

/**
 * Bound to Object, so any model is accepted. All behaviour comes from
 * PaymentActionFloorViewHolder.
 */
public class PaymentGroupBuyActionFloorViewHolder extends PaymentActionFloorViewHolder<Object> {

    public PaymentGroupBuyActionFloorViewHolder(View itemView) {
        super(itemView);
    }

}
