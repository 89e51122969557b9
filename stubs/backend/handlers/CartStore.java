// Part of the in-process backend, trade handlers: a signed-in user's cart (its lines, the wish
// list and the vouchers collected), kept in the user's state, and the cart page built from it in
// the server-driven page protocol the app's cart engine reads ({"data": components by
// "tag_id", "hierarchy": {"root", "structure"}, "container", "linkage", "endpoint", "global"}).
package backend.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import backend.ApiCall;
import backend.ApiException;
import backend.Catalog;
import backend.ServerState;

final class CartStore {

    /** The most of one SKU a cart line can hold, whatever the stock. */
    static final int MAX_PER_LINE = 99;

    static final class Line {
        String cartItemId;
        String itemId;
        String skuId;
        int quantity;
        boolean selected = true;
        long createTime;
    }

    final List<Line> lines = new ArrayList<>();
    /** Item ids moved to the wish list, newest last. */
    final Set<String> wishlist = new LinkedHashSet<>();
    /** Voucher ids collected. */
    final Set<String> vouchers = new LinkedHashSet<>();

    private CartStore() {
    }

    static CartStore of(ApiCall call) throws ApiException {
        ServerState.UserState state = call.userState();
        return state.get("trade.cart", CartStore::new);
    }

    Line line(String cartItemId) {
        for (Line line : lines) {
            if (line.cartItemId.equals(cartItemId)) {
                return line;
            }
        }
        return null;
    }

    /** Adds to the SKU's line, or makes one; the quantity is capped by stock and MAX_PER_LINE. */
    Line add(ServerState server, Catalog.Product product, Catalog.Sku sku, int quantity) throws ApiException {
        if (quantity < 1) {
            throw ApiException.param("quantity");
        }
        if (sku.stock <= 0) {
            throw ApiException.biz("OUT_OF_STOCK", product.title + " is out of stock");
        }
        Line line = null;
        for (Line l : lines) {
            if (l.skuId.equals(sku.skuId)) {
                line = l;
            }
        }
        int limit = Math.min(sku.stock, MAX_PER_LINE);
        if (line == null) {
            line = new Line();
            line.cartItemId = String.valueOf(server.nextId());
            line.itemId = product.itemId;
            line.skuId = sku.skuId;
            line.createTime = System.currentTimeMillis();
            lines.add(line);
        } else if (line.quantity >= limit) {
            throw ApiException.biz("QUANTITY_LIMIT", "You already have the most you can buy of this item");
        }
        line.quantity = Math.min(limit, line.quantity + quantity);
        line.selected = true;
        return line;
    }

    int count() {
        int count = 0;
        for (Line line : lines) {
            count += line.quantity;
        }
        return count;
    }

    List<Line> selected(Catalog catalog) {
        List<Line> out = new ArrayList<>();
        for (Line line : lines) {
            if (line.selected && valid(catalog, line)) {
                out.add(line);
            }
        }
        return out;
    }

    static boolean valid(Catalog catalog, Line line) {
        Catalog.Product product = catalog.product(line.itemId);
        Catalog.Sku sku = product == null ? null : product.sku(line.skuId);
        return sku != null && sku.stock > 0;
    }

    // ---------------------------------------------------------------- the page

    /** The cart page: root, then each shop with its lines, the invalid lines, manager and total. */
    JsonObject page(Catalog catalog) {
        Page page = new Page("root", "1");
        JsonObject rootFields = page.fields("root", "1");
        rootFields.addProperty("title", "Cart");
        rootFields.addProperty("count", count());
        rootFields.addProperty("version", "1");

        Map<String, List<Line>> byShop = new LinkedHashMap<>();
        List<Line> invalid = new ArrayList<>();
        for (Line line : lines) {
            Catalog.Product product = catalog.product(line.itemId);
            if (product == null || !valid(catalog, line)) {
                invalid.add(line);
            } else {
                byShop.computeIfAbsent(product.shopId, k -> new ArrayList<>()).add(line);
            }
        }
        if (lines.isEmpty()) {
            JsonObject empty = page.add("root", "empty", "1", false);
            empty.addProperty("title", "Your cart is empty");
            empty.addProperty("desc", "Items you add to your cart show up here.");
            empty.addProperty("buttonTitle", "Go shopping");
        }
        for (Map.Entry<String, List<Line>> entry : byShop.entrySet()) {
            Catalog.Shop shop = catalog.shop(entry.getKey());
            JsonObject fields = page.add("root", "shop", entry.getKey(), false);
            fields.addProperty("id", entry.getKey());
            fields.addProperty("shopId", entry.getKey());
            fields.addProperty("sellerId", shop == null ? entry.getKey() : shop.sellerId);
            fields.addProperty("name", shop == null ? "" : shop.name);
            fields.addProperty("logo", shop == null ? "" : shop.logo);
            fields.addProperty("link", "/shop/home?shopId=" + entry.getKey());
            boolean all = true;
            for (Line line : entry.getValue()) {
                all &= line.selected;
            }
            fields.add("checkbox", checkbox(true, all, null));
            if (shop != null && !Vouchers.ofSeller(shop.sellerId).isEmpty()) {
                JsonObject button = new JsonObject();
                button.addProperty("text", "Vouchers");
                button.addProperty("textColor", "#FF5000");
                button.addProperty("enable", true);
                fields.add("button", button);
            }
            for (Line line : entry.getValue()) {
                item(page, "shop_" + entry.getKey(), catalog, line, true);
            }
        }
        if (!invalid.isEmpty()) {
            JsonObject group = page.add("root", "invalidGroup", "1", false);
            group.addProperty("title", "Unavailable items (" + invalid.size() + ")");
            for (Line line : invalid) {
                item(page, "invalidGroup_1", catalog, line, false);
            }
        }

        List<Line> selected = selected(catalog);
        boolean allSelected = !byShop.isEmpty() && selected.size() == validCount(catalog);
        if (!lines.isEmpty()) {
            JsonObject manager = page.add("root", "manager", "1", true);
            manager.add("checkbox", checkbox(!byShop.isEmpty(), allSelected, "All"));
            manager.addProperty("editText", "Edit");
            manager.addProperty("doneText", "Done");
            JsonArray operations = new JsonArray();
            operations.add(operation("delete", "Delete"));
            operations.add(operation("wishlist", "Move to Wish List"));
            manager.add("operations", operations);
            if (selected.isEmpty()) {
                manager.addProperty("selectTip", "Select the items first");
            }
        }

        long total = 0;
        long saved = 0;
        int pieces = 0;
        JsonArray ids = new JsonArray();
        for (Line line : selected) {
            Catalog.Sku sku = catalog.product(line.itemId).sku(line.skuId);
            total += sku.price * line.quantity;
            saved += Math.max(0, sku.originalPrice - sku.price) * line.quantity;
            pieces += line.quantity;
            ids.add(line.cartItemId);
        }
        JsonObject orderTotal = page.add("root", "orderTotal", "1", true);
        orderTotal.add("checkbox", checkbox(!byShop.isEmpty(), allSelected, "All"));
        JsonObject payment = new JsonObject();
        payment.addProperty("title", "Total");
        payment.addProperty("pay", money(total));
        JsonArray savedFees = new JsonArray();
        if (saved > 0) {
            JsonObject fee = new JsonObject();
            fee.addProperty("type", 0);
            fee.addProperty("title", "Saved");
            fee.addProperty("value", money(saved));
            savedFees.add(fee);
        }
        payment.add("savedFees", savedFees);
        orderTotal.add("payment", payment);
        JsonObject button = new JsonObject();
        button.addProperty("text", "Check Out (" + pieces + ")");
        button.addProperty("enable", pieces > 0);
        if (pieces == 0) {
            button.addProperty("actionTip", "Select the items to check out");
        }
        orderTotal.add("button", button);
        orderTotal.add("cartItemIds", ids);
        Set<String> shops = new LinkedHashSet<>();
        for (Line line : selected) {
            shops.add(catalog.product(line.itemId).shopId);
        }
        if (shops.size() > 1) {
            orderTotal.addProperty("checkoutAction", "COLLECTBILLS");
        }
        return page.json();
    }

    /** The check-out-by-shop sheet (bizParams fromPage COLLECTBILLS): its proceed button. */
    JsonObject splitPage() {
        Page page = new Page("root", "1");
        JsonObject button = new JsonObject();
        button.addProperty("text", "Proceed to Check Out");
        button.addProperty("enable", true);
        page.add("root", "splitCheckoutTotal", "1", true).add("button", button);
        return page.json();
    }

    private int validCount(Catalog catalog) {
        int n = 0;
        for (Line line : lines) {
            if (valid(catalog, line)) {
                n++;
            }
        }
        return n;
    }

    private static void item(Page page, String parentKey, Catalog catalog, Line line, boolean valid) {
        Catalog.Product product = catalog.product(line.itemId);
        Catalog.Sku sku = product == null ? null : product.sku(line.skuId);
        JsonObject fields = page.add(parentKey, "item", line.cartItemId, true);
        fields.addProperty("cartItemId", line.cartItemId);
        fields.addProperty("itemId", line.itemId);
        fields.addProperty("title", product == null ? "" : product.title);
        fields.addProperty("img", sku != null && sku.image != null ? sku.image
                : product != null && !product.images.isEmpty() ? product.images.get(0) : "");
        fields.addProperty("itemUrl", "/product/detail?itemId=" + line.itemId);
        fields.addProperty("createTime", line.createTime);
        fields.addProperty("valid", valid);
        if (product != null) {
            fields.addProperty("sellerId", catalog.shop(product.shopId) == null ? product.shopId
                    : catalog.shop(product.shopId).sellerId);
        }
        if (sku != null) {
            JsonObject price = new JsonObject();
            price.addProperty("currentPrice", money(sku.price));
            price.addProperty("price", (double) sku.price);
            if (sku.originalPrice > sku.price) {
                price.addProperty("originPrice", money(sku.originalPrice));
                price.addProperty("promotionDiscount", "-" + (100 - sku.price * 100 / sku.originalPrice) + "%");
            }
            fields.add("price", price);
            JsonObject skuText = new JsonObject();
            skuText.addProperty("skuId", sku.skuId);
            skuText.addProperty("skuText", props(sku));
            fields.add("sku", skuText);
            JsonObject quantity = new JsonObject();
            quantity.addProperty("quantity", line.quantity);
            quantity.addProperty("min", 1);
            quantity.addProperty("max", Math.max(1, Math.min(sku.stock, MAX_PER_LINE)));
            quantity.addProperty("step", 1);
            quantity.addProperty("editable", valid);
            quantity.addProperty("showIncrDecr", valid);
            fields.add("quantity", quantity);
        }
        fields.add("checkbox", checkbox(valid, valid && line.selected, null));
        JsonArray operations = new JsonArray();
        operations.add("delete");
        operations.add("wishlist");
        fields.add("operations", operations);
        if (!valid) {
            fields.addProperty("invalidReason", sku == null ? "No longer available" : "Out of stock");
            fields.addProperty("invalidTip", sku == null ? "No longer available" : "Out of stock");
        }
    }

    private static JsonObject checkbox(boolean enable, boolean selected, String title) {
        JsonObject checkbox = new JsonObject();
        checkbox.addProperty("enable", enable);
        checkbox.addProperty("selected", selected);
        if (title != null) {
            checkbox.addProperty("title", title);
        }
        return checkbox;
    }

    private static JsonObject operation(String btn, String text) {
        JsonObject op = new JsonObject();
        op.addProperty("btn", btn);
        op.addProperty("text", text);
        return op;
    }

    static String props(Catalog.Sku sku) {
        StringBuilder sb = new StringBuilder();
        if (sku.props != null) {
            for (Map.Entry<String, String> e : sku.props.entrySet()) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(e.getKey()).append(": ").append(e.getValue());
            }
        }
        return sb.toString();
    }

    /** Whole New Taiwan dollars, e.g. 1890 gives "NT$1,890". */
    static String money(long amount) {
        return "NT$" + NumberFormat.getIntegerInstance(Locale.US).format(amount);
    }

    /** Builds a page of components keyed "tag_id", each under its parent in the structure. */
    static final class Page {
        private final JsonObject data = new JsonObject();
        private final JsonObject structure = new JsonObject();
        private final String rootKey;

        Page(String rootTag, String rootId) {
            rootKey = rootTag + "_" + rootId;
            data.add(rootKey, component(rootTag, rootId, false));
            structure.add(rootKey, new JsonArray());
        }

        JsonObject fields(String tag, String id) {
            return data.getAsJsonObject(tag + "_" + id).getAsJsonObject("fields");
        }

        /** Adds a component under parentKey ("root" for the root) and gives its fields. */
        JsonObject add(String parentKey, String tag, String id, boolean submit) {
            String parent = "root".equals(parentKey) ? rootKey : parentKey;
            String key = tag + "_" + id;
            data.add(key, component(tag, id, submit));
            structure.getAsJsonArray(parent).add(key);
            if (!structure.has(key)) {
                structure.add(key, new JsonArray());
            }
            return data.getAsJsonObject(key).getAsJsonObject("fields");
        }

        private static JsonObject component(String tag, String id, boolean submit) {
            JsonObject c = new JsonObject();
            c.addProperty("tag", tag);
            c.addProperty("id", id);
            c.addProperty("type", tag);
            if (submit) {
                c.addProperty("submit", "true");
            }
            c.add("fields", new JsonObject());
            return c;
        }

        JsonObject json() {
            JsonObject hierarchy = new JsonObject();
            hierarchy.addProperty("root", rootKey);
            JsonObject clean = new JsonObject();
            for (Map.Entry<String, com.google.gson.JsonElement> e : structure.entrySet()) {
                if (e.getValue().getAsJsonArray().size() > 0) {
                    clean.add(e.getKey(), e.getValue());
                }
            }
            hierarchy.add("structure", clean);
            JsonObject container = new JsonObject();
            container.add("data", new JsonArray());
            JsonObject page = new JsonObject();
            page.add("data", data);
            page.add("hierarchy", hierarchy);
            page.add("container", container);
            page.add("linkage", new JsonObject());
            page.add("endpoint", new JsonObject());
            page.add("global", new JsonObject());
            return page;
        }
    }
}
