/*
 * Callback handed the payment environment when a result is reported.
 */
package app.checkout.component;

import payment.core.PaymentEnvironment;

public interface ResultListener {
    public void onResult(PaymentEnvironment service);
}
