// In-process backend handler (see backend.Handlers) of the cart check-out API. Request data:
// {"params"/"bizParams": the page's components}. Takes the selected, available lines and answers
// {"buyParams": {"items": [{"itemId", "skuId", "quantity", "cartItemId"}], "orderFrom": "CART"}},
// the parameters the checkout page is opened with; nothing selected is an error.
package backend.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

public class CartSubmitHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.carts.ultron.submit";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        CartStore cart = CartStore.of(call);
        List<CartStore.Line> selected = cart.selected(call.catalog);
        if (selected.isEmpty()) {
            throw ApiException.biz("NOTHING_SELECTED", "Select the items to check out");
        }
        JsonArray items = new JsonArray();
        for (CartStore.Line line : selected) {
            JsonObject item = new JsonObject();
            item.addProperty("itemId", line.itemId);
            item.addProperty("skuId", line.skuId);
            item.addProperty("quantity", line.quantity);
            item.addProperty("cartItemId", line.cartItemId);
            items.add(item);
        }
        JsonObject buyParams = new JsonObject();
        buyParams.add("items", items);
        buyParams.addProperty("orderFrom", "CART");
        JsonObject answer = new JsonObject();
        answer.add("buyParams", buyParams);
        return answer;
    }
}
