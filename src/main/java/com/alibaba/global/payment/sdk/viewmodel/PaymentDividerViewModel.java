/*
 * Separator floor with no component or floor name; its constructor is protected.
 */
package com.alibaba.global.payment.sdk.viewmodel;

public class PaymentDividerViewModel extends PaymentFloorViewModel {

    protected PaymentDividerViewModel() {
        super(null, null);
    }
}
