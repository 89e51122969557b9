package app.payment.submit.wrapper;

import payment.event.PaymentEventHandler;
import app.floor.model2.PaymentFloor;
import app.tools.foundation.common.android.log.EventLogger;

/**
 * 提交支付事件，负责将流程转交到最终的调用支付出
 */
public class SubmitSelectedItemTask extends EventProcessor {
    public PaymentFloor payContext;
    public PaymentEventHandler paymentSubmitter;

    public SubmitSelectedItemTask(PaymentFloor payContext, PaymentEventHandler paymentSubmitter) {
        super(null);
        this.payContext = payContext;
        this.paymentSubmitter = paymentSubmitter;
    }

    /**
     * Last node of the chain. It reports success as soon as submitPayment returns.
     */
    @Override
    public void execute() {
        EventLogger.d(getName(), "submitPayment:"+describeEvent());
        paymentSubmitter.submitPayment(payContext);
        handleSuccess();
    }

    @Override
    public String getName() {
        return "SubmitSelectedItemProcessor";
    }
}
