/*
 * Event handler that can also submit a payment for a floor.
 */
package payment.event;

import app.floor.model2.PaymentFloor;

/**
 * 支付事件
 */
public interface PaymentEventHandler extends EventHandler {
    void submitPayment(PaymentFloor floor);
}
