package payment.core;

import com.alibaba.global.payment.sdk.request.Request;
import com.taobao.android.ultron.datamodel.imp.DMContext;

import app.api.config.ApiConfig;
import app.floor.model2.PaymentFloor;
import app.floor.status.RenderApiConfig;
import payment.core.floor.EngineFloorSource;
import payment.core.floor.FloorSource;

import java.util.HashMap;

/**
 * Sends a payment page's requests: the render request of the page (the config's render API) and
 * the async request a floor makes (the config's async API, with the floor's changes as "params").
 * Both carry the page's URL parameters and the page's scene as "page". Without a config the first
 * payment APIs are used.
 */
public class RequestSender {

    public final PaymentEnvironment environment;

    public RequestSender(PaymentEnvironment environment) {
        this.environment = environment;
    }

    public ApiConfig resolve(ApiConfig config) {
        return config != null ? config : new RenderApiConfig(1);
    }

    public void send(String scene, ApiConfig config, Request.ResponseCallback callback, HashMap<String, String> params) {
        ApiConfig.Api api = resolve(config).getBackupApi();
        Request request = new Request(api.getName(), api.getVersion());
        request.putAll(params);
        if (scene != null) {
            request.put("page", scene);
        }
        request.sendRequest(callback);
    }

    public void submit(String scene, ApiConfig config, PaymentFloor floor, Request.ResponseCallback callback,
                       HashMap<String, String> params) {
        ApiConfig.Api api = resolve(config).getApi();
        Request request = new Request(api.getName(), api.getVersion());
        request.putAll(params);
        if (scene != null) {
            request.put("page", scene);
        }
        DMContext dataContext = null;
        FloorSource source = environment.getFloorStore().getFloorSource();
        if (source instanceof EngineFloorSource) {
            dataContext = ((EngineFloorSource) source).getDataContext();
        }
        if (dataContext != null && floor != null) {
            request.put("params", dataContext.getSubmitModule().asyncRequestData(dataContext, floor.getDMComponent()));
        }
        request.sendRequest(callback);
    }
}
