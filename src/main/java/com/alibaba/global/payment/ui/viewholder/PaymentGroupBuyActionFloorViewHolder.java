/*
 * Gives the group-buy action floor its own holder type over the shared action-floor base, passing
 * the item view straight to the base constructor.
 */
package com.alibaba.global.payment.ui.viewholder;

import android.view.View;

import com.alibaba.global.payment.sdk.viewholder.PaymentActionFloorViewHolder;

import app.floor.model2.FloorComponentModel;

/**
 * Bound to any FloorComponentModel. All behaviour comes from
 * PaymentActionFloorViewHolder.
 */
public class PaymentGroupBuyActionFloorViewHolder extends PaymentActionFloorViewHolder<FloorComponentModel> {

    public PaymentGroupBuyActionFloorViewHolder(View itemView) {
        super(itemView);
    }

}
