// In-process backend handler (see backend.Handlers) of the seller's unread notice counts: the
// signed-in user's count of each category of SellerNoticeCategories. Request: {}. Answer:
// {result: [{categoryCode, number}]}.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

public class SellerNoticeCountHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.alibaba.iopnotify.message.count.query";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        JsonArray result = new JsonArray();
        for (Map.Entry<String, Integer> e : SellerNoticeCategories.unread(Sellers.state(call)).entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("categoryCode", e.getKey());
            item.addProperty("number", e.getValue());
            result.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
    }
}
