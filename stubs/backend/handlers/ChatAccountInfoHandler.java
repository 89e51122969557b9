// In-process backend handler (see backend.Handlers) of the chat's account profiles (the chat's
// title): each asked account as the signed-in user's chat shows it, a shop's seller account by the
// shop's name, a user by the user's nick. Request: {userAccountQueryJSONString: JSON text of
// [{userId, userType}]}. Answer: {result: [{userId, userType, data: JSON text of {nickName}}]}.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;
import backend.Catalog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ChatAccountInfoHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.im.use.app.buyer.mtopImAccountService.getUserAccountInfo";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        call.requireUser();
        JsonArray asked = call.array("userAccountQueryJSONString");
        if (asked == null) {
            throw ApiException.param("userAccountQueryJSONString");
        }
        JsonArray result = new JsonArray();
        for (JsonElement element : asked) {
            String id = element.getAsJsonObject().get("userId").getAsString();
            Catalog.User user = call.server.user(id);
            JsonObject data = new JsonObject();
            data.addProperty("nickName", user != null ? user.nick : ChatSessions.shopName(call.catalog, id));
            JsonObject account = new JsonObject();
            account.addProperty("userId", id);
            account.add("userType", element.getAsJsonObject().get("userType"));
            account.addProperty("data", data.toString());
            result.add(account);
        }
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }
}
