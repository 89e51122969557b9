/*
 * Submits the card verification form. pay runs the card number and expiry date checks only when
 * the fields request them, and returns at the first one that fails. Otherwise it writes action PAY
 * and runs a VerifyTaskBase request that shows the loading view when it starts.
 */
package com.alibaba.global.payment.sdk.viewmodel;

import android.widget.Toast;

import com.taobao.tmoversea.android.R;
import app.card.verify.VerifyTaskBase;
import app.task.executor.Task2;
import app.task.executor.TaskResult;
import payment.event.EventContext;

import com.taobao.android.ultron.common.model.IDMComponent;

public class TwPmtVerifyCardViewModel extends PaymentVerifyCardViewModel {

    public TwPmtVerifyCardViewModel(IDMComponent component) {
        super(component);
    }

    public void pay() {
        // Because of short-circuiting, a failed card number check returns before the expiry date
        // is validated, so its error flag is not refreshed.
        if (needsCardNoVerify() && !validateCardNo()) {
            return;
        }

        if (needsExpiryDateVerify() && !validateExpiryDate()) {
            return;
        }

        // The action is written before the request task is built and run.
        writeFields("action", "PAY");

        Task2 requestTask = new VerifyTaskBase<>(this);
        // Success sends event 2004 without hiding the loading view, while an error hides it and
        // shows a short toast.
        requestTask.setHook(new Task2.TaskHook() {
            @Override
            public void onStart() {
                // Uses the engine without a null check, unlike cancel in the parent class.
                engine.getRenderManager().showLoading();
            }

            @Override
            public void onFinish() {

            }
        });
        requestTask.setCallback(new Task2.TaskCallback2() {
            @Override
            public void onSuccess(TaskResult requestResult) {
                EventContext reloadEvent = new EventContext();
                reloadEvent.setId(2004);
                sendEvent(reloadEvent);
            }

            @Override
            public void onFailure(TaskResult requestResult) {
                engine.getRenderManager().hideLoading();
                Toast.makeText(getPaymentEngine().getContext(), R.string.payment_cashier_unknown_error, Toast.LENGTH_SHORT).show();
            }
        });
        requestTask.execute();
    }


}
