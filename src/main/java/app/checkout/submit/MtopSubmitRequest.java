/*
 * Submits a floor's value for a scene through the floor store's request sender. Success passes the
 * response to the error handler and then to the callback; failure goes to the callback alone.
 * Scene, config and params come from chainable setters and are passed as they stand, so each is
 * null if its setter never ran.
 */
package app.checkout.submit;

import payment.core.PaymentEnvironment;
import app.api.config.ApiConfig;
import payment.core.floor.FloorLoader;
import app.floor.model2.PaymentFloor;
import app.task.executor.TaskResult;
import com.alibaba.global.payment.sdk.request.Request;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

public class MtopSubmitRequest<T extends PaymentFloor> extends ValueRequest<T> {

    public PaymentEnvironment service;
    /**
     * CancelableSubmitRequest overrides setCallback and keeps its config in its own field instead.
     */
    public ApiConfig callback4;
    public String scene;
    public FloorLoader errorHandler;
    public HashMap<String, String> params;

    public MtopSubmitRequest(T value, PaymentEnvironment service, FloorLoader errorHandler) {
        super(value);

        this.service = service;
        this.errorHandler = errorHandler;
    }

    @Override
    public void succeed(final TaskCallback2 callback) {

        service
                .getFloorStore().getRequestSender().submit(scene, callback4, value, new Request.ResponseCallback() { //mtop的方式提交
                    @Override
                    public void onFailure(MtopResponse mtopResponse) {

                        // A null callback is tolerated; the response is then not reported.
                        if (callback != null) {
                            TaskResult<MtopResponse> result = new TaskResult<MtopResponse>();
                            result.setValue(mtopResponse);
                            callback.onFailure(result);
                        }
                    }

                    @Override
                    public void onSuccess2(MtopResponse response) {
                        // The handler runs before the callback, so listeners see the response only
                        // after it has been handled.
                        errorHandler.handleResponse(response);
                        if (callback != null) {
                            TaskResult<MtopResponse> result = new TaskResult<MtopResponse>();
                            result.setValue(response);
                            callback.onSuccess(result);
                        }
                    }
                }, params);
    }

    /**
     * Returns this typed as MtopSubmitRequest, so chains lose the subclass type.
     */
    public MtopSubmitRequest setCallback(ApiConfig callback) {
        this.callback4 = callback;
        return MtopSubmitRequest.this;
    }

    public MtopSubmitRequest setScene(String scene) {
        this.scene = scene;
        return MtopSubmitRequest.this;
    }

    public MtopSubmitRequest setParams(HashMap<String, String> params) {
        this.params = params;
        return MtopSubmitRequest.this;
    }
}
