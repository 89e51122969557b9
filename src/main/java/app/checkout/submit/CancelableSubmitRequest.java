/*
 * Submits a floor through the floor store's request sender like its parent, but it uses its own
 * config field and rolls the floor back on every response. Failure and success both call rollBack
 * on the floor before the response is wrapped in a task result for the callback. Unlike the
 * parent, success does not pass the response to the error handler.
 */
package app.checkout.submit;

import payment.core.PaymentEnvironment;
import app.api.config.ApiConfig;
import payment.core.floor.FloorLoader;
import app.floor.model2.PaymentFloor;
import app.task.executor.TaskResult;
import com.alibaba.global.payment.sdk.request.Request;

import mtopsdk.mtop.domain.MtopResponse;

public class CancelableSubmitRequest extends MtopSubmitRequest<PaymentFloor> {

    /**
     * Config passed to submit; the overridden setCallback stores the config here, so setCallback
     * never fills the parent's callback4.
     */
    public ApiConfig callback7;

    public CancelableSubmitRequest(PaymentFloor value, PaymentEnvironment service, FloorLoader errorHandler) {
        super(value, service, errorHandler);
    }

    @Override
    public void succeed(final TaskCallback2 callback) {

        service
                .getFloorStore().getRequestSender().submit(scene, callback7, value, new Request.ResponseCallback() {
            @Override
            public void onFailure(MtopResponse mtopResponse) {

                value.rollBack();
                if (callback != null) {
                    TaskResult<MtopResponse> result = new TaskResult<MtopResponse>();
                    result.setValue(mtopResponse);
                    callback.onFailure(result);
                }
            }

            @Override
            public void onSuccess2(MtopResponse response) {

                value.rollBack();
                if (callback != null) {
                    TaskResult<MtopResponse> result = new TaskResult<MtopResponse>();
                    result.setValue(response);
                    callback.onSuccess(result);
                }
            }
        }, params);
    }

    public CancelableSubmitRequest setCallbackField(ApiConfig callback) {
        this.callback7 = callback;
        return CancelableSubmitRequest.this;
    }


    //Builder
    @Override
    public MtopSubmitRequest setCallback(ApiConfig callback) {
        // Overridden so that builder chains typed as the parent still fill callback7.
        setCallbackField(callback);
        return CancelableSubmitRequest.this;
    }
}
