// In-process backend handler (see backend.Handlers) of adding to the cart. Request data:
// {"items": [{"itemId", "skuId", "quantity"}] (or its JSON text), "from"}. Each SKU is added to
// the signed-in user's cart (an existing line grows, within stock); unknown or sold-out SKUs are
// errors. Answers {"msgInfo", "cartNum", "cartItemIds"}.
package backend.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;
import backend.Catalog;

public class CartAddHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.carts.add";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        CartStore cart = CartStore.of(call);
        JsonArray items = call.array("items");
        if (items == null || items.size() == 0) {
            throw ApiException.param("items");
        }
        JsonArray ids = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            String skuId = item.has("skuId") ? item.get("skuId").getAsString() : null;
            Catalog.Product product = skuId == null ? null : call.catalog.productOfSku(skuId);
            if (product == null && item.has("itemId")) {
                product = call.catalog.product(item.get("itemId").getAsString());
                if (product != null && skuId == null && product.skus.size() == 1) {
                    skuId = product.skus.get(0).skuId;
                }
            }
            Catalog.Sku sku = product == null || skuId == null ? null : product.sku(skuId);
            if (sku == null) {
                throw ApiException.biz("ITEM_NOT_FOUND", "This item is not available");
            }
            int quantity = item.has("quantity") ? item.get("quantity").getAsInt() : 1;
            ids.add(cart.add(call.server, product, sku, quantity).cartItemId);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("msgInfo", "Added to cart");
        answer.addProperty("cartNum", cart.count());
        answer.add("cartItemIds", ids);
        return answer;
    }
}
