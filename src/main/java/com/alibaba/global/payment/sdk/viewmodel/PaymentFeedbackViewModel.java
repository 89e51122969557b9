/*
 * Reads a feedback component's "title" and "content" strings from the floor fields. Either getter
 * returns null when its key is absent.
 */
package com.alibaba.global.payment.sdk.viewmodel;

import com.taobao.android.ultron.common.model.IDMComponent;

public class PaymentFeedbackViewModel extends PaymentFloorViewModel {
    public PaymentFeedbackViewModel(IDMComponent dmComponent) {
        super(dmComponent, "native$feedback");
    }

    public String getContent() {
        return getFields().containsKey("content") ? getFields().getString("content") : null;
    }

    public String getTitle() {
        return getFields().containsKey("title") ? getFields().getString("title") : null;
    }
}
