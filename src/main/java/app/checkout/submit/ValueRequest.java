/*
 * Task base that carries one floor for subclasses to act on when run.
 */
package app.checkout.submit;

import app.floor.model2.PaymentFloor;
import app.task.executor.Task2;

public class ValueRequest<T extends PaymentFloor> extends Task2 {

    public T value;
    public ValueRequest(T value) {
        this.value = value;
    }
}
