/*
 * Task that makes its floor collect data first, then completes through the inherited Task2 step.
 */
package app.checkout.submit;

import app.floor.model2.PaymentFloor;

public class PreStepRequest<T extends PaymentFloor> extends ValueRequest<T> {

    public PreStepRequest(T value) {
        super(value);
    }

    @Override
    public void succeed(final TaskCallback2 callback2) {

        value.collectData();

        super.succeed(callback2);
    }
}
