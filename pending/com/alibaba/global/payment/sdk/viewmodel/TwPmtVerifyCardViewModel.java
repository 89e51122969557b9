package com.alibaba.global.payment.sdk.viewmodel;

import android.widget.Toast;

import internal.shared.payment.cashier.core.PaymentEngineImpl;
import internal.shared.payment.cashier.core.PaymentStrings;
import internal.shared.payment.cashier.core.event.PaymentEvent;
import internal.shared.payment.cashier.core.request.base.RequestResult;
import internal.shared.payment.cashier.core.request.base.RequestTask;
import internal.shared.payment.cashier.core.request.card.CardVerifyRequest;

import com.taobao.android.ultron.common.model.IDMComponent;

/**
 * Card verification floor that checks its inputs and then builds a card verify request.
 */
public class TwPmtVerifyCardViewModel extends PaymentVerifyCardViewModel {

    public TwPmtVerifyCardViewModel(IDMComponent component) {
        super(component);
    }

    public void pay() {
        // Each check runs only when its server flag asks for it. A failure returns before "action"
        // is written, with the error observable already set.
        if (needsCardNoVerify() && !validateCardNo()) {
            return;
        }

        if (needsExpiryDateVerify() && !validateExpiryDate()) {
            return;
        }

        writeFields("action", "PAY");

        RequestTask requestTask = new CardVerifyRequest(this);
        // The callbacks cast the engine to PaymentEngineImpl. Success sends event 2004 without
        // hiding the loading view, while an error hides it and shows a short toast.
        requestTask.loadingCallback = new RequestTask.LoadingCallback() {
            @Override
            public void onStart() {
                ((PaymentEngineImpl) paymentEngine).page.view.showLoadingView();
            }

            @Override
            public void onFinish() {

            }
        };
        requestTask.setResultCallback(new RequestTask.ResultCallback() {
            @Override
            public void onSuccess(RequestResult requestResult) {
                PaymentEvent reloadEvent = new PaymentEvent();
                reloadEvent.code = 2004;
                sendEvent(reloadEvent);
            }

            @Override
            public void onError(RequestResult requestResult) {
                ((PaymentEngineImpl) paymentEngine).page.view.hideLoadingView();
                Toast.makeText(((PaymentEngineImpl) getPaymentEngine()).context, PaymentStrings.payment_cashier_unknown_error, Toast.LENGTH_SHORT).show();
            }
        });
    }


}
