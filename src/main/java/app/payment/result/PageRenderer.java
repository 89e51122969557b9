/*
 * Declares two ways to request a payment page by name: a plain render and an asynchronous call
 * tied to a floor, both answering through a response callback.
 */
package app.payment.result;

import com.alibaba.global.payment.sdk.request.Request;

import app.api.config.ApiConfig;
import app.floor.model2.PaymentFloor;

import java.util.HashMap;

public interface PageRenderer {

    void renderPage(String page, ApiConfig config, Request.ResponseCallback callback, HashMap<String, String> extParams);

    void renderAsync(String page, ApiConfig config, PaymentFloor floor, Request.ResponseCallback callback, HashMap<String, String> extParams);

}
