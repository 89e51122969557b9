// In-process backend handler (see backend.Handlers) of the cart change API. Request data:
// {"params": the page's changed components ({"data": {key: component}, "operator": key of the
// one changed}), "operation": "checkbox"|"delete"|"wishlist" (absent for a quantity change)}; an
// edited object field (quantity, checkbox) comes as the object or as its JSON text.
// An item line changes its selection, quantity (kept within 1 and its limit), or leaves the cart
// (to the wish list for "wishlist"); a shop's check box selects its lines; the total's and the
// manager's check boxes select all lines, and the manager's delete or wish-list operation acts on
// the selected lines. Answers the new cart page.
package backend.handlers;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Iterator;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;
import backend.Catalog;

public class CartUpdateHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.carts.ultron.update";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        CartStore cart = CartStore.of(call);
        JsonObject params = call.obj("params");
        if (params == null || !params.has("operator") || !params.has("data")) {
            throw ApiException.param("params");
        }
        String operator = params.get("operator").getAsString();
        JsonElement changed = params.getAsJsonObject("data").get(operator);
        if (changed == null || !changed.isJsonObject()) {
            throw ApiException.param("params");
        }
        JsonObject component = changed.getAsJsonObject();
        String tag = str(component, "tag");
        String id = str(component, "id");
        JsonObject fields = component.has("fields") ? component.getAsJsonObject("fields") : new JsonObject();
        String operation = call.str("operation", str(fields, "operation"));
        Catalog catalog = call.catalog;

        if ("item".equals(tag)) {
            CartStore.Line line = cart.line(id);
            if (line == null) {
                throw ApiException.biz("NOT_IN_CART", "This item is no longer in your cart");
            }
            if ("delete".equals(operation)) {
                cart.lines.remove(line);
            } else if ("wishlist".equals(operation)) {
                cart.lines.remove(line);
                cart.wishlist.add(line.itemId);
            } else if ("checkbox".equals(operation)) {
                line.selected = selected(fields, line.selected);
            } else {
                JsonObject quantity = obj(fields, "quantity");
                if (quantity == null || !quantity.has("quantity")) {
                    throw ApiException.param("quantity");
                }
                int wanted = quantity.get("quantity").getAsInt();
                Catalog.Product product = catalog.product(line.itemId);
                Catalog.Sku sku = product == null ? null : product.sku(line.skuId);
                int limit = sku == null ? line.quantity : Math.max(1, Math.min(sku.stock, CartStore.MAX_PER_LINE));
                if (wanted < 1) {
                    throw ApiException.biz("QUANTITY_TOO_LOW", "The quantity must be at least 1");
                }
                if (wanted > limit) {
                    throw ApiException.biz("QUANTITY_LIMIT", "Only " + limit + " left");
                }
                line.quantity = wanted;
            }
        } else if ("shop".equals(tag)) {
            boolean select = selected(fields, false);
            for (CartStore.Line line : cart.lines) {
                Catalog.Product product = catalog.product(line.itemId);
                if (product != null && id.equals(product.shopId) && CartStore.valid(catalog, line)) {
                    line.selected = select;
                }
            }
        } else if ("orderTotal".equals(tag) || "manager".equals(tag)) {
            if ("delete".equals(operation) || "wishlist".equals(operation)) {
                int moved = 0;
                for (Iterator<CartStore.Line> it = cart.lines.iterator(); it.hasNext(); ) {
                    CartStore.Line line = it.next();
                    if (line.selected && CartStore.valid(catalog, line)) {
                        it.remove();
                        moved++;
                        if ("wishlist".equals(operation)) {
                            cart.wishlist.add(line.itemId);
                        }
                    }
                }
                if (moved == 0) {
                    throw ApiException.biz("NOTHING_SELECTED", "Select the items first");
                }
            } else {
                boolean select = selected(fields, false);
                for (CartStore.Line line : cart.lines) {
                    if (CartStore.valid(catalog, line)) {
                        line.selected = select;
                    }
                }
            }
        } else {
            throw ApiException.param("params");
        }
        return cart.page(catalog);
    }

    private static boolean selected(JsonObject fields, boolean def) {
        JsonObject checkbox = obj(fields, "checkbox");
        return checkbox != null && checkbox.has("selected") ? checkbox.get("selected").getAsBoolean() : def;
    }

    /** A field holding an object, sent as the object or as its JSON text (the app sends edited fields as text). */
    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            e = JsonParser.parseString(e.getAsString());
        }
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
