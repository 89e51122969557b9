// In-process backend handler (see backend.Handlers) that stores the seller's notice sound setting.
// Request: {needSound: "true"|"false"}; anything else is a parameter error. Signed-in sellers
// only. Answer: {result: true}.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

import com.google.gson.JsonObject;

public class SellerNoticeSoundSettingHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.alibaba.iopnotify.sound.setting";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        String value = call.requireStr("needSound");
        if (!"true".equals(value) && !"false".equals(value)) {
            throw ApiException.param("needSound");
        }
        Sellers.state(call).put("sellerNoticeSound", Boolean.valueOf(value));
        JsonObject data = new JsonObject();
        data.addProperty("result", true);
        return data;
    }
}
