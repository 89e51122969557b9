// In-process backend handler (see backend.Handlers) of the seller's notice categories: every
// category of SellerNoticeCategories with the signed-in user's push switch. Request: {language,
// inSettingScene}. Answer: {result: [{categoryId, categoryKey, categoryCode, displayKey,
// displayName, icon, needNotice}]}.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;
import backend.ServerState;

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
        ServerState.UserState state = call.userState();
        Map<String, Boolean> need = SellerNoticeCategories.needNotice(state);
        JsonArray result = new JsonArray();
        String[][] categories = SellerNoticeCategories.CATEGORIES;
        for (int i = 0; i < categories.length; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("categoryId", i + 1);
            item.addProperty("categoryKey", categories[i][1]);
            item.addProperty("categoryCode", categories[i][0]);
            item.addProperty("displayKey", "seller_notice_" + categories[i][1]);
            item.addProperty("displayName", categories[i][2]);
            item.addProperty("icon", categories[i][3]);
            item.addProperty("needNotice", need.getOrDefault(categories[i][0], true));
            result.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("result", result);
        return data;
    }
}
