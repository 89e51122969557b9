/*
 * Exposes the "iconUrl" and "text" strings from the floor fields, each null when its key is
 * absent, for a component with a fixed icon-text floor type.
 */
package com.alibaba.global.payment.sdk.viewmodel;

import com.taobao.android.ultron.common.model.IDMComponent;

public class PaymentIconTextViewModel extends PaymentFloorViewModel {
    public PaymentIconTextViewModel(IDMComponent dmComponent) {
        super(dmComponent, "native$iconText");
    }

    public String getIconUrl() {
        return getFields().containsKey("iconUrl") ? getFields().getString("iconUrl") : null;
    }

    public String getText() {
        return getFields().containsKey("text") ? getFields().getString("text") : null;
    }
}
