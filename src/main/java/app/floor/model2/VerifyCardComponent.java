/*
 * Concrete verify-card floor that FACTORY builds for native$verifyCard components. submitPayment
 * runs the checks the fields ask for and stops at the first failure. It then writes action PAY and
 * runs a VerifyCardCacheTask. The task's start hook shows the engine's loading view; on success it
 * sends event 2004 and posts this floor to resultData, and on failure it hides loading and shows
 * an error toast.
 */
package app.floor.model2;

import android.widget.Toast;

import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.tmoversea.android.R;

import app.card.verify.VerifyCardCacheTask;
import app.data.event.Event2;
import app.data.parser.UltronParser;
import payment.event.EventContext;
import app.payment.util.ValidationKt;
import app.task.executor.Task2;
import app.task.executor.TaskResult;

/**
 * this component only carry fields and hold some operation method
 * give fields out ⬇️
 * 1. action : what action ,maybe "PAY" or "CANCEL"
 **/
public class VerifyCardComponent extends VerifyCardBaseComponent {

    public static final UltronParser.Parser FACTORY = component -> {
        if (ValidationKt.matchesTag("native$verifyCard", component)) {
            return new VerifyCardComponent(component);
        }
        return null;
    };

    public VerifyCardComponent(IDMComponent component) {
        super(component);
    }

    public void submitPayment() {
        // Each check runs only when its flag in fields asks for it; a failed check has already set
        // its error live data, so returning is enough.
        if (isNeedVerifyCardNo()) {
            if (!validateCardNo()) {
                return;
            }
        }

        if (isNeedVerifyExpiredDate()) {
            if (!validateExpiry()) {
                return;
            }
        }

        // Action is written before the task is created with this floor.
        writeFields("action", "PAY");
        Task2 verifyCardCacheTask = new VerifyCardCacheTask(this);
        verifyCardCacheTask.setHook(new Task2.TaskHook() {
            @Override
            public void onStart() {
                engine.getRenderManager().showLoading();
            }

            @Override
            public void onFinish() {
            }
        });
        //execute with callback
        verifyCardCacheTask.executeWithCallback(new Task2.TaskCallback2() {
            @Override
            public void onSuccess(TaskResult result) {
                EventContext eventContext = new EventContext();
                eventContext.setId(2004);
                sendEvent(eventContext);
                resultData.postValue(new Event2<>(VerifyCardComponent.this));
            }

            @Override
            public void onFailure(TaskResult result) {
                // Loading is hidden only here; onFinish and onSuccess leave it shown.
                engine.getRenderManager().hideLoading();
                Toast.makeText(getEngine().getContext(), R.string.payment_cashier_unknown_error, Toast.LENGTH_SHORT).show();
            }
        });


    }


}
