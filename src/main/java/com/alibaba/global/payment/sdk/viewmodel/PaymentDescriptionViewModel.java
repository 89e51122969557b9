/*
 * Wraps a component under the floor name native$description and adds no accessors of its own.
 */
package com.alibaba.global.payment.sdk.viewmodel;

import com.taobao.android.ultron.common.model.IDMComponent;

public class PaymentDescriptionViewModel extends PaymentFloorViewModel {

    public PaymentDescriptionViewModel(IDMComponent data) {
        super(data, "native$description");
    }

}
