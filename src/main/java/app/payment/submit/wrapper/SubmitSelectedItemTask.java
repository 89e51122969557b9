/*
 * Last link of the submit chain: it logs the event, passes the PaymentFloor to
 * PaymentEventHandler.submitPayment and then reports success.
 */
package app.payment.submit.wrapper;

import payment.event.PaymentEventHandler;
import app.floor.model2.PaymentFloor;
import app.log.Logger;

/**
 * 提交支付事件，负责将流程转交到最终的调用支付出
 */
public class SubmitSelectedItemTask extends EventProcessor {
    public PaymentFloor payContext;
    public PaymentEventHandler paymentSubmitter;

    public SubmitSelectedItemTask(PaymentFloor payContext, PaymentEventHandler paymentSubmitter) {
        // No next node; this task ends the chain.
        super(null);
        this.payContext = payContext;
        this.paymentSubmitter = paymentSubmitter;
    }

    @Override
    public void execute() {
        Logger.d(getName(), "submitPayment:"+describeEvent());
        paymentSubmitter.submitPayment(payContext);
        handleSuccess();
    }

    @Override
    public String getName() {
        return "SubmitSelectedItemProcessor";
    }
}
