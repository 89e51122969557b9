/*
 * Common base for card verification tasks; it only passes the component on to ValueRequest.
 */
package app.card.verify;

import app.floor.model2.PaymentFloor;
import app.checkout.submit.ValueRequest;

public class VerifyTaskBase<T extends PaymentFloor> extends ValueRequest<T> {

    public VerifyTaskBase(T value) {
        super(value);
    }

}
