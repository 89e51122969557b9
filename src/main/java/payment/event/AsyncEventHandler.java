/*
 * Event handler that can also start an async request for a floor.
 */
package payment.event;

import app.floor.model2.PaymentFloor;

public interface AsyncEventHandler extends EventHandler {
    void asyncRequest(PaymentFloor floor);
}
