/*
 * Shows a single line of cashier notice text and hides the whole row when the content is null or
 * contains only whitespace. onViewCreated keeps the root view and text view that onBindViewModel
 * then fills.
 */
package com.alibaba.global.payment.ui.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.global.payment.sdk.viewholder.PaymentFloorViewHolder;
import com.alibaba.global.payment.sdk.viewmodel.ViewHolder;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import ultron.floor.delegate.FloorViewHolderFactory;
import app.floor.model2.CashierNoticeComponent;
import app.floor.model2.ComponentFactory;
import app.floor.model2.PaymentFloor;
import app.floor.model2.ViewHolderFactory2;

public class PaymentCashierNoticeViewHolder extends PaymentFloorViewHolder<CashierNoticeComponent> {
    public static final ViewHolderFactory2 CREATOR = new ViewHolderFactory2() {
        @Override
        public ViewHolder createViewHolder(ViewGroup viewGroup) {
            View noticeView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.payment_cashier_notice, viewGroup, false);
            return new PaymentCashierNoticeViewHolder(noticeView);
        }
    };
    /**
     * Maps a raw component to CashierNoticeComponent, the model type this holder binds.
     */
    public static final ComponentFactory COMPONENT_FACTORY = new ComponentFactory() {
        @Override
        public PaymentFloor create(IDMComponent idmComponent) {
            return new CashierNoticeComponent(idmComponent);
        }
    };

    public TextView noticeText;
    public View rootView;

    public PaymentCashierNoticeViewHolder(View rootView) {
        super(rootView);
    }

    @Override
    public void onBindViewModel(CashierNoticeComponent cashierNoticeModel) {
        String noticeTextStr = cashierNoticeModel.getContent();

        // rootView内容为空，或者为空白字符，如" "，"\n"时，视图不展示
        if (noticeTextStr != null) {
            noticeTextStr = noticeTextStr.trim();
            // The replace calls only decide visibility; the text set below keeps its inner spaces.
            if (TextUtils.isEmpty(noticeTextStr.replace(" ", "").replace("\u00A0",""))) {
                rootView.setVisibility(View.GONE);
            } else {
                rootView.setVisibility(View.VISIBLE);
            }
        } else {
            rootView.setVisibility(View.GONE);
        }

        // The text is set even when the row is hidden, and a null content sets null text.
        noticeText.setText(noticeTextStr);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // Kept so onBindViewModel can hide the entire row, not just the text.
        rootView = view;
        noticeText = view.findViewById(R.id.tv_content);
    }

    /**
     * Delegates to CREATOR and casts, which holds because CREATOR always returns this class.
     */
    public static class Factory implements FloorViewHolderFactory<PaymentCashierNoticeViewHolder> {
        @Override
        public PaymentCashierNoticeViewHolder createViewHolder(ViewGroup viewGroup) {
            return (PaymentCashierNoticeViewHolder) CREATOR.createViewHolder(viewGroup);
        }
    }
}
