/*
 * Builds a stage of event-presenter tasks, one for each non-null floor in the core's floor store,
 * in list order.
 */
package app.checkout.submit;

import payment.core.PaymentCore;
import app.floor.model2.PaymentFloor;

import java.util.List;

public class FeeItemRequest extends ContextRequest {

    public FeeItemRequest(PaymentCore paymentCore) {
        super(paymentCore);
       List<PaymentFloor> feeFloorList = paymentCore.getFloorStore().getFloors();
       addItems(feeFloorList);
    }

    /**
     * Final, so the constructor's call cannot reach a subclass override; a null list adds nothing.
     */
    public final void addItems(List<PaymentFloor> paymentFloors) {
        if (paymentFloors != null) {
            for (PaymentFloor floor : paymentFloors) {
                if (floor != null) {
                    addTask(floor.newEventPresenter());
                }
            }
        }
    }
}
