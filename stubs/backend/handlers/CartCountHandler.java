// In-process backend handler (see backend.Handlers) of the cart badge count. Answers
// {"cartNum": the pieces in the signed-in user's cart}.
package backend.handlers;

import com.google.gson.JsonObject;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

public class CartCountHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.carts.count";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        JsonObject answer = new JsonObject();
        answer.addProperty("cartNum", CartStore.of(call).count());
        return answer;
    }
}
