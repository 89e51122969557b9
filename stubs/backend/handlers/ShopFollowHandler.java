// In-process backend handler (see backend.Handlers): the signed-in user follows a store
// (influencerType 1, influencerId the shop id). Answers {"result": {"follow": true}}.
package backend.handlers;

import com.google.gson.JsonObject;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

public class ShopFollowHandler implements ApiHandler {
    @Override
    public String api() {
        return ShopFollows.api("social.timeline.follow");
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        String shopId = ShopFollows.shopId(call);
        ShopFollows.of(call).add(shopId);
        JsonObject result = new JsonObject();
        result.addProperty("follow", true);
        JsonObject answer = new JsonObject();
        answer.add("result", result);
        return answer;
    }
}
