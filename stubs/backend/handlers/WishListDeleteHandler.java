// In-process backend handler (see backend.Handlers) of removing an item from the wish list on the
// product page. Request data: {"itemId", "skuId"}. Answers {"success": whether the item was in the
// signed-in user's wish list, "msg"}.
package backend.handlers;

import com.google.gson.JsonObject;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

public class WishListDeleteHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.wishlist.deleteWishlistItem";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        boolean removed = CartStore.of(call).wishlist.remove(call.requireStr("itemId"));
        JsonObject answer = new JsonObject();
        answer.addProperty("success", removed);
        answer.addProperty("msg", removed ? "Removed from Wish List" : "Not in Wish List");
        return answer;
    }
}
