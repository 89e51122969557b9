// In-process backend handler (see backend.Handlers): the signed-in user stops following a store.
// Answers {"result": {"follow": false}}.
package backend.handlers;

import com.google.gson.JsonObject;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

public class ShopUnfollowHandler implements ApiHandler {
    @Override
    public String api() {
        return ShopFollows.api("social.timeline.unfollow");
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        String shopId = ShopFollows.shopId(call);
        ShopFollows.of(call).remove(shopId);
        JsonObject result = new JsonObject();
        result.addProperty("follow", false);
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }
}
