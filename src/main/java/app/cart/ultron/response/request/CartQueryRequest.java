/*
 * Builds the cart query mtop request with the API name, version 1.0, an ultronVersion data field
 * and a gzip-off feature flag, turns on ecode and wua, then either starts it or hands it to a
 * registered CartSdk callback.
 */
package app.cart.ultron.response.request;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import app.config.online.JsonUtils;
import app.cart.binding.CartSdk;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.util.ReflectUtil;

public class CartQueryRequest {

    public void query(IRemoteBaseListener listener) {
        MtopRequest request = new MtopRequest();
        request.setApiName("mtop.global.carts.ultron.query");
        request.setVersion("1.0");
        // Two maps are in play: request.dataParams carries only the feature JSON, while the local
        // dataParams map is serialized by convertMapToDataStr into the request's data string.
        request.dataParams = new HashMap<String, String>();

        HashMap<String, String> dataParams = new HashMap<>();
        dataParams.put("ultronVersion", "2.6");

        HashMap<String, String> modules = new HashMap<>();
        modules.put("gzip", "false");
        // The feature value is the JSON of the modules map, a single gzip entry set to "false".
        request.dataParams.put("feature", JsonUtils.toJSONString(modules));

        request.setNeedEcode(true);
        String data = ReflectUtil.convertMapToDataStr(dataParams);
        request.setData(data);

        MtopBusiness business = MtopBusiness.build(request);
        business.registerListener(listener);
        business = business.useWua();
        // When callback2 is registered, the business object is handed over unstarted and the
        // callback decides whether and when to start it; otherwise the request starts here.
        if (CartSdk.getCallback2() != null) {
            CartSdk.getCallback2().onBusinessResult(business);
        } else {
            business.startRequest();
        }
    }
}
