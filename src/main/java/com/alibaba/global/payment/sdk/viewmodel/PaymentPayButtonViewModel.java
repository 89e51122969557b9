/*
 * Exposes the pay button's text and, through submitPay, sends event 2002 via sendEvent. sendEvent
 * stamps the event with the engine context and drops it while no engine is attached.
 */
package com.alibaba.global.payment.sdk.viewmodel;

import payment.event.EventContext;

import com.taobao.android.ultron.common.model.IDMComponent;

public class PaymentPayButtonViewModel extends PaymentFloorViewModel {
    public PaymentPayButtonViewModel(IDMComponent dmComponent) {
        super(dmComponent, "native$payButton");
    }

    public String getText() {
        return getFields().containsKey("text") ? getFields().getString("text") : null;
    }

    @Override
    public void rollBack() {
        super.rollBack();
    }

    @Override
    public void collectData() {
        super.collectData();
    }

    public void submitPay() {
        EventContext event = new EventContext();
        event.setId(2002);
        sendEvent(event);
    }
}
