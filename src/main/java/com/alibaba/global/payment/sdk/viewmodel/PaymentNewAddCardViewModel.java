/*
 * Declares only a protected constructor passing null component and type.
 */
package com.alibaba.global.payment.sdk.viewmodel;

public class PaymentNewAddCardViewModel extends PaymentFloorViewModel {
    protected PaymentNewAddCardViewModel() {
        super(null, null);
    }
}
