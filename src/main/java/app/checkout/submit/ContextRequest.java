/*
 * Stage executor base that subclasses fill with tasks drawn from a payment core.
 */
package app.checkout.submit;

import payment.core.PaymentCore;
import app.task.executor.StageExecutor;
import app.task.executor.Task2;

public class ContextRequest<T extends Task2> extends StageExecutor<T> {

    public ContextRequest(PaymentCore paymentCore) {

    }
}
