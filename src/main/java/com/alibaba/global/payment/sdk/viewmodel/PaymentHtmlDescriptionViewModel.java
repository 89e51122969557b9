/*
 * Exposes the "bgColor" and "content" strings from an HTML description component's fields. Each
 * getter returns null when its key is absent, and all other behaviour comes from
 * PaymentFloorViewModel.
 */
package com.alibaba.global.payment.sdk.viewmodel;

import com.taobao.android.ultron.common.model.IDMComponent;

public class PaymentHtmlDescriptionViewModel extends PaymentFloorViewModel {
    public PaymentHtmlDescriptionViewModel(IDMComponent dmComponent) {
        super(dmComponent, "native$htmlDescription");
    }

    public String getBgColor() {
        return getFields().containsKey("bgColor") ? getFields().getString("bgColor") : null;
    }

    public String getContent() {
        return getFields().containsKey("content") ? getFields().getString("content") : null;
    }
}
