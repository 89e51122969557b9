/*
 * Sends payment page requests over mtop. Each render method builds a POST request with the page
 * name and extra params and passes it to sendWithCallback, which forwards the outcome to the
 * caller's callback. renderPage uses a plain Request and renderAsync an UltronRequest built from
 * the floor. Both take the API name and version from the config when one is given, else a fixed
 * API at version 1.0.
 */
package app.payment.result;

import com.alibaba.global.payment.sdk.request.Request;
import com.alibaba.global.payment.sdk.request.Request.ResponseCallback;
import com.alibaba.global.payment.sdk.request.UltronRequest;

import app.api.config.ApiConfig;
import app.floor.model2.PaymentFloor;

import java.util.HashMap;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopResponse;

public class PageRendererImpl implements PageRenderer {

    /**
     * The argument named api sets the request version, not its name.
     */
    public static void send(String apiName, String api, HashMap<String, String> params,
                            MethodEnum method, ResponseCallback callback) {
        Request request = new Request();
        request.setApiName(apiName);
        request.setVersion(api);
        request.putAll(params);
        request.setMethod(method);
        sendWithCallback(request, callback);
    }

    public static void sendWithCallback(Request request,
                                        final ResponseCallback callback) {
        // The wrapper accepts a null callback. A success reaches the callback only with a non-null
        // response, while a failure is passed on even when the response is null.
        request.sendRequest(new ResponseCallback() {
            @Override
            public void onSuccess2(MtopResponse response) {


                if (callback != null && response != null) {
                    callback.onSuccess2(response);
                }
            }

            @Override
            public void onFailure(MtopResponse response) {


                if (callback != null) {
                    callback.onFailure(response);
                }
            }
        });
    }

    @Override
    public void renderPage(String page, ApiConfig config, ResponseCallback callback, HashMap<String, String> extParams) {
        HashMap<String, String> pageParams = new HashMap<>();
        pageParams.put("page", page);
        if (extParams != null) {
            // Extra params go in after page, so an extParams entry keyed page replaces the page
            // argument.
            pageParams.putAll(extParams);
        }
        Request request = new Request();
        // With a config, the backup API is used, and its version becomes the request
        // version. Without one, the fixed render API at version 1.0 is used.
        if (config != null) {
            request.setApiName(config.getBackupApi().getName());
            request.setVersion(config.getBackupApi().getVersion());
        } else {
            request.setApiName("mtop.taobao.tw.global.payment.render");
            request.setVersion("1.0");
        }
        request.putAll(pageParams);
        request.setMethod(MethodEnum.POST);
        sendWithCallback(request, callback);
    }

    @Override
    public void renderAsync(String page, ApiConfig config, PaymentFloor floor, ResponseCallback callback, HashMap<String, String> extParams) {
        HashMap<String, String> pageParams = new HashMap<>();
        pageParams.put("page", page);
        if (extParams != null) {
            pageParams.putAll(extParams);
        }
        Request request = new UltronRequest<>(floor);
        // With a config, the main API is used, and its version becomes the request version.
        if (config != null) {
            request.setApiName(config.getApi().getName());
            request.setVersion(config.getApi().getVersion());
        } else {
            // Without a config the fixed async API at version 1.0 is used.
            request.setApiName("mtop.taobao.tw.global.payment.async");
            request.setVersion("1.0");
        }
        request.putAll(pageParams);
        request.setMethod(MethodEnum.POST);
        sendWithCallback(request, callback);
    }

}
