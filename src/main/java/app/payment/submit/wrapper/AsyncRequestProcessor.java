/*
 * Pipeline step that passes its floor to the AsyncEventHandler's asyncRequest and reports success
 * as soon as that call returns, without waiting for any result.
 */
package app.payment.submit.wrapper;

import app.floor.model2.PaymentFloor;
import app.log.Logger;
import payment.event.AsyncEventHandler;

public class AsyncRequestProcessor extends EventProcessor {

    public PaymentFloor floor;

    public AsyncEventHandler asyncHandler;


    public AsyncRequestProcessor(PaymentFloor paymentFloor, AsyncEventHandler processor){
        // A null next makes this the last step, so success unregisters the event (when a listener
        // is set) and destroys the processor.
        super(null);
        this.floor = paymentFloor;
        this.asyncHandler = processor;
    }

    @Override
    public void execute() {
        Logger.d(getName(), "asyncPayment:" + describeEvent());
        asyncHandler.asyncRequest(floor);
        this.handleSuccess();
    }

    @Override
    public String getName() {
        return "AsyncRequestItemProcessor";
    }
}
