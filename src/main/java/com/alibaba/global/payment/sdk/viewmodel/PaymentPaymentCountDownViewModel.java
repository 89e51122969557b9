/*
 * Exposes a countdown component's "timestamp" and "content" fields as strings, each null when
 * absent. The timestamp is not parsed here, so its format is left to callers.
 */
package com.alibaba.global.payment.sdk.viewmodel;

import com.taobao.android.ultron.common.model.IDMComponent;

public class PaymentPaymentCountDownViewModel extends PaymentFloorViewModel {
    public PaymentPaymentCountDownViewModel(IDMComponent dmComponent) {
        super(dmComponent, "native$paymentCountDown");
    }

    public String getTimestamp() {
        return getFields().containsKey("timestamp") ? getFields().getString("timestamp") : null;
    }

    public String getContent() {
        return getFields().containsKey("content") ? getFields().getString("content") : null;
    }
}
