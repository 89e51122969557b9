/*
 * Reuses the SDK's new add-card view model unchanged under this package.
 */
package com.alibaba.global.payment.ui.viewmodel;

import com.alibaba.global.payment.sdk.viewmodel.PaymentNewAddCardViewModel;

public class TwPaymentNewAddCardViewModel extends PaymentNewAddCardViewModel {
}
