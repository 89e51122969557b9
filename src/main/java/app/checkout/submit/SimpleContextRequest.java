/*
 * Context stage whose constructor adds no tasks.
 */
package app.checkout.submit;

import payment.core.PaymentCore;

public class SimpleContextRequest extends ContextRequest {

    public SimpleContextRequest(PaymentCore paymentCore) {
        super(paymentCore);
    }
}
