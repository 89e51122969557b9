/*
 * Sends a payment request for a scene through the floor store's request sender and reacts to the
 * reply. On success it switches the store to a remote floor source built on this environment,
 * passes the response to the handler, then reports success. On failure it only reports the
 * response. Either way a non-null callback gets the MtopResponse wrapped in a task result.
 */
package app.checkout.submit;

import payment.core.PaymentEnvironment;
import app.api.config.ApiConfig;
import payment.core.floor.FloorLoader;
import payment.core.floor.RemoteFloorSource;
import app.task.executor.Task2;
import app.task.executor.TaskResult;
import com.alibaba.global.payment.sdk.request.Request;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

public class MtopPaymentRequest extends Task2 {

    public PaymentEnvironment service;
    public String scene;
    public FloorLoader paymentResponseHandler;
    public ApiConfig callback6;
    public HashMap<String, String> params;

    public MtopPaymentRequest(PaymentEnvironment service, FloorLoader paymentResponseHandler) {
        this.service = service;
        this.paymentResponseHandler = paymentResponseHandler;
    }

    /**
     * Static accessors let the anonymous response callback reach the outer request's fields.
     */
    public static PaymentEnvironment getService(MtopPaymentRequest request) {
        return request.service;
    }

    public static FloorLoader getErrorHandler(MtopPaymentRequest request) {
        return request.paymentResponseHandler;
    }

    @Override
    public void succeed(final TaskCallback2 callback) {
        service
                .getFloorStore().getRequestSender().send(scene, callback6, new Request.ResponseCallback() {
            @Override
            public void onFailure(MtopResponse mtopResponse) {
                if (callback != null) {
                    TaskResult<MtopResponse> result = new TaskResult<MtopResponse>();
                    result.setValue(mtopResponse);
                    callback.onFailure(result);
                }
            }

            @Override
            public void onSuccess2(MtopResponse response) {
               // The new floor source is installed before the handler sees the response, and the
               // callback fires last.
               RemoteFloorSource floorSource = new RemoteFloorSource(getService(MtopPaymentRequest.this));
                MtopPaymentRequest.getService(MtopPaymentRequest.this).getFloorStore().setFloorSource(floorSource);
                getErrorHandler(MtopPaymentRequest.this).handleResponse(response);
                if (callback != null) {
                    TaskResult<MtopResponse> result = new TaskResult<MtopResponse>();
                    result.setValue(response);
                    callback.onSuccess(result);
                }
            }
        }, params);
    }

    /**
     * Setters return this, so scene, config and params can be chained before the task runs.
     */
    public MtopPaymentRequest setCallback(ApiConfig callback) {
        this.callback6 = callback;
        return MtopPaymentRequest.this;
    }

    public MtopPaymentRequest setScene(String scene) {
        this.scene = scene;
        return MtopPaymentRequest.this;
    }

    public MtopPaymentRequest setParams(HashMap<String, String> params) {
        this.params = params;
        return MtopPaymentRequest.this;
    }
}
