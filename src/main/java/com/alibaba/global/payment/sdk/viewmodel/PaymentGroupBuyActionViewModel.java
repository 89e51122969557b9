/*
 * Declares only a protected constructor passing null component and type.
 */
package com.alibaba.global.payment.sdk.viewmodel;

public class PaymentGroupBuyActionViewModel extends PaymentActionViewModel {
    protected PaymentGroupBuyActionViewModel() {
        super(null, null);
    }
}
