/*
 * Adds a redirect URL getter to an action view model with a fixed floor type. It reads
 * "redirectUrl" from the fields and returns null when the key is absent.
 */
package com.alibaba.global.payment.sdk.viewmodel;

import com.taobao.android.ultron.common.model.IDMComponent;

public class PaymentPlaceOrderResultActionViewModel extends PaymentActionViewModel {
    public PaymentPlaceOrderResultActionViewModel(IDMComponent dmComponent) {
        super(dmComponent, "native$placeOrderResultAction");
    }

    public String getRedirectUrl() {
        return getFields().containsKey("redirectUrl") ? getFields().getString("redirectUrl") : null;
    }
}
