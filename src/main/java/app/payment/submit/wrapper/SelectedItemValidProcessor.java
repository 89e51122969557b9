/*
 * Pipeline step that validates every floor in the environment's floor store and then requires some
 * floor to accept the event. A null or empty floor list fails, and so does the first invalid
 * floor, with its message shown as a toast. Otherwise the outcome follows
 * ProcessorManager.canDispatch on the unchanged event.
 */
package app.payment.submit.wrapper;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.global.payment.sdk.event.pipe.IEventProcessor;

import app.floor.model2.PaymentFloor;
import com.taobao.android.ultron.common.model.ValidateResult;
import app.log.Logger;
import payment.core.PaymentEnvironment;

import java.util.List;

public class SelectedItemValidProcessor extends EventProcessor {
    /**
     * Supplies the floors to validate and the Context for toasts.
     */
    public PaymentEnvironment model;
    public ProcessorManager dispatcher;

    public SelectedItemValidProcessor(PaymentEnvironment model, ProcessorManager dispatcher, IEventProcessor iEventProcessor) {
        super(iEventProcessor);
        this.model = model;
        this.dispatcher = dispatcher;
    }

    @Override
    public void execute() {
        List<PaymentFloor> radioList = model.getFloorStore().getFloors();
        if (radioList == null){
            Logger.e("SelectedItemValidProcessor"
                    ,"executeImpl viewModelFloorList is null, return false:"
                            +describeEvent());
            handleFailed();
            return;
        }
        if (radioList.isEmpty()){
            Logger.e("SelectedItemValidProcessor"
                    ,"executeImpl viewModelFloorList is null, return false:"
                            +describeEvent());
            handleFailed();
            return;
        }
        // A null ValidateResult counts as valid; the toast is skipped when the message is empty,
        // but the step still fails.
        for (PaymentFloor floor : radioList) {
            ValidateResult result = floor.validateComponent();
            if (result != null && !result.isValid()){
                if (!TextUtils.isEmpty(result.getMessage()))
                Toast.makeText(model.getContext(), result.getMessage(), Toast.LENGTH_LONG).show();

                Logger.e("SelectedItemValidProcessor"
                        ,"executeImpl radioList checkValid false, reason:"
                                +result.getMessage() + "," + describeEvent());
                this.handleFailed();
                return;
            }
        }
        // The event keeps the type it arrived with, unlike CollectDataProcessor, which retypes it
        // before asking.
        if (!dispatcher.canDispatch(getEvent())) {
            Logger.e(getName(), "dispatchEvent failed, go to handleFailed: " + describeEvent());
            handleFailed();
        } else {
            handleSuccess();
        }
    }

    @Override
    public String getName() {
        return "SelectedItemValidProcessor";
    }
}
