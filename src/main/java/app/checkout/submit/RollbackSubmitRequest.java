/*
 * Submits the pay-button floor after marking it submitted, and rolls the floor back if the request
 * fails. Success hands the response to the error handler and then to the callback; failure rolls
 * back and then reports to the callback.
 */
package app.checkout.submit;

import payment.core.PaymentEnvironment;
import app.api.config.ApiConfig;
import payment.core.floor.FloorLoader;
import app.floor.model2.PayButtonComponent;
import app.task.executor.TaskResult;
import com.alibaba.global.payment.sdk.request.Request;

import mtopsdk.mtop.domain.MtopResponse;

public class RollbackSubmitRequest extends FormSubmitRequest<PayButtonComponent> {

    public ApiConfig callback5;

    public RollbackSubmitRequest(PayButtonComponent value, PaymentEnvironment service, FloorLoader errorHandler) {
        super(value, service, errorHandler);
    }

    @Override
    public void succeed(final TaskCallback2 callback) {

        // The floor is marked before sending, so the flag is already set while the request is in
        // flight; a null floor is still submitted.
        if (value != null) {
            value.writeFields("submitted", Boolean.TRUE);
        }

        service
                .getFloorStore().getRequestSender().submit(scene, callback5, value, new Request.ResponseCallback() {
            @Override
            public void onFailure(MtopResponse mtopResponse) {
                // Rollback comes before the callback, so the listener sees the floor after
                // rollBack has run.
                if (value != null) {
                    value.rollBack();
                }

                if (callback != null) {
                    TaskResult<MtopResponse> result = new TaskResult<MtopResponse>();
                    result.setValue(mtopResponse);
                    callback.onFailure(result);
                }
            }

            @Override
            public void onSuccess2(MtopResponse response) {
                errorHandler.handleResponse(response);
                if (callback != null) {
                    TaskResult<MtopResponse> result = new TaskResult<MtopResponse>();
                    result.setValue(response);
                    callback.onSuccess(result);
                }
            }
        }, params);
    }
}
