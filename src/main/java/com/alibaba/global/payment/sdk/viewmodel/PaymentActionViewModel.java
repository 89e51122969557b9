/*
 * Wraps a component as a payment floor under the floor name the caller passes, and adds no
 * behaviour of its own.
 */
package com.alibaba.global.payment.sdk.viewmodel;

import com.taobao.android.ultron.common.model.IDMComponent;

public class PaymentActionViewModel extends PaymentFloorViewModel {

    public PaymentActionViewModel(IDMComponent data, String floorName) {
        super(data, floorName);
    }

}
