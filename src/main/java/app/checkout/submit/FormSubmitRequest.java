/*
 * Holds what a form submission needs, namely the environment, scene, error handler and params, set
 * through chainable setters; it does not send anything itself.
 */
package app.checkout.submit;

import payment.core.PaymentEnvironment;
import payment.core.floor.FloorLoader;
import app.floor.model2.PaymentFloor;

import java.util.HashMap;

public class FormSubmitRequest<T extends PaymentFloor> extends ValueRequest<T> {

    public PaymentEnvironment service;
    public String scene;
    public FloorLoader errorHandler;
    public HashMap<String, String> params;

    public FormSubmitRequest(T value, PaymentEnvironment service, FloorLoader errorHandler) {
        super(value);
        this.service = service;
        this.errorHandler = errorHandler;
    }

    /**
     * Scene and params are not constructor arguments, so they stay null until these setters run.
     */
    public FormSubmitRequest setScene(String scene) {
        this.scene = scene;
        return FormSubmitRequest.this;
    }

    public FormSubmitRequest setParams(HashMap<String, String> params) {
        this.params = params;
        return FormSubmitRequest.this;
    }
}
