/*
 * Supplies an invisible floor for a payment result component. viewHolderCreator builds a bare,
 * zero-height View instead of inflating a layout, so the floor takes no space, and
 * componentCreator wraps raw component data in a PaymentPaymentResultActionViewModel.
 */
package com.alibaba.global.payment.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.global.payment.sdk.viewholder.PaymentActionFloorViewHolder;
import com.alibaba.global.payment.sdk.viewmodel.PaymentPaymentResultActionViewModel;
import com.alibaba.global.payment.sdk.viewmodel.ViewHolder;
import com.taobao.android.ultron.common.model.IDMComponent;

import app.floor.model2.ComponentFactory;
import app.floor.model2.PaymentFloor;
import app.floor.model2.ViewHolderFactory2;

/**
 * 仅触发动作
 */
public class PaymentPaymentResultActionFloorViewHolder extends PaymentActionFloorViewHolder<PaymentPaymentResultActionViewModel> {

    public static final ViewHolderFactory2 viewHolderCreator = new ViewHolderFactory2() {

        @Override
        public ViewHolder createViewHolder(ViewGroup parent) {
            View rootView = new View(parent.getContext());
            // a new view has no layout params yet, so give it a zero-height one
            rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            return new PaymentPaymentResultActionFloorViewHolder(rootView);
        }
    };

    public static final ComponentFactory componentCreator = new ComponentFactory() {

        @Override
        public PaymentFloor create(IDMComponent data) {
            // Each component yields a fresh view model instance.
            return new PaymentPaymentResultActionViewModel(data);
        }
    };

    /**
     * The constructor only forwards the root view; everything else this holder does is inherited
     * from PaymentActionFloorViewHolder.
     */
    public PaymentPaymentResultActionFloorViewHolder(View rootView) {
        super(rootView);
    }
}
