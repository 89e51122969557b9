// In-process backend handler (see backend.Handlers) of the seller's notice sound setting.
// Signed-in sellers only. Answer: {result: {needSound}}, on until the seller turns it off.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

import com.google.gson.JsonObject;

public class SellerNoticeSoundGetHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.alibaba.iopnotify.sound.get";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        Boolean on = Sellers.state(call).peek("sellerNoticeSound");
        JsonObject result = new JsonObject();
        result.addProperty("needSound", on == null || on);
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
    }
}
