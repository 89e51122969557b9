/*
 * Exposes the "content" string of the component fields as the cashier notice text, or null when
 * the key is absent.
 */
package com.alibaba.global.payment.sdk.viewmodel;

import com.taobao.android.ultron.common.model.IDMComponent;

public class PaymentCashierNoticeViewModel extends PaymentFloorViewModel {

    public PaymentCashierNoticeViewModel(IDMComponent data) {
        super(data, "native$cashierNotice");
    }

    public String getContent() {
        if (getFields().containsKey("content")) {
            return getFields().getString("content");
        }
        return null;
    }


}
