// In-process backend handler (see backend.Handlers) of adding an item to the wish list from the
// product page. Request data: {"itemId", "skuId"} (the SKU's add-to-cart parameters). The item goes
// into the signed-in user's wish list (the one the cart moves lines to); an unknown item is an
// error. Answers {"success", "msg"}.
package backend.handlers;

import com.google.gson.JsonObject;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

public class WishListAddHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.wishlist.addWishlistItem";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        String itemId = call.requireStr("itemId");
        if (call.catalog.product(itemId) == null) {
            throw ApiException.biz("ITEM_NOT_FOUND", "This item is not available");
        }
        CartStore.of(call).wishlist.add(itemId);
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("msg", "Added to Wish List");
        return answer;
    }
}
