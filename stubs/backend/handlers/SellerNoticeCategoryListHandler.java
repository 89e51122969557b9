// In-process backend handler (see backend.Handlers) of the seller's notice categories with their
// switches. Request: {language, inSettingScene}. Signed-in sellers only. Answer: {result:
// [{categoryId, categoryKey, categoryCode, displayKey, displayName, icon, needNotice}]}.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

public class SellerNoticeCategoryListHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.alibaba.iopnotify.category.my.get";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        Map<String, Boolean> switches = SellerNotices.switches(Sellers.state(call));
        JsonArray result = new JsonArray();
        for (SellerNotices.Category c : SellerNotices.data().categories) {
            JsonObject item = new JsonObject();
            item.addProperty("categoryId", c.categoryId);
            item.addProperty("categoryKey", c.categoryKey);
            item.addProperty("categoryCode", c.categoryCode);
            item.addProperty("displayKey", c.displayKey);
            item.addProperty("displayName", c.displayName);
            item.addProperty("icon", c.icon);
            item.addProperty("needNotice", switches.getOrDefault(c.categoryCode, true));
            result.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
    }
}
