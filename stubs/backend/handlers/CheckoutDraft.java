// Part of the in-process backend, trade handlers: the signed-in user's checkout in progress (the
// items, the address, a delivery option per shop, the voucher code, the note and the ID for
// customs), kept in the user's state from renderOrder to createOrder, and the checkout page built
// from it in the server-driven page protocol (see CartStore.Page): address, a package per shop
// with its items and delivery options, voucher, note, ID, order summary and total.
package backend.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.ApiCall;
import backend.ApiException;
import backend.Catalog;

final class CheckoutDraft {

    static final class Item {
        String itemId;
        String skuId;
        int quantity;
        String cartItemId;
    }

    /** A shop's delivery options: standard (free from a subtotal) and express. */
    static final String STANDARD = "standard";
    static final String EXPRESS = "express";
    static final long STANDARD_FEE = 60;
    static final long FREE_FROM = 1000;
    static final long EXPRESS_FEE = 150;

    static final String[] ID_TYPES = {"NATIONAL_ID", "PASSPORT"};
    static final String[] ID_TYPE_NAMES = {"National ID", "Passport"};

    final List<Item> items = new ArrayList<>();
    String orderFrom;
    String addressId;
    final Map<String, String> delivery = new LinkedHashMap<>();
    String voucherCode;
    String voucherError;
    String note = "";
    int idType;
    String idNumber = "";
    String payMethod = PaymentDesk.CARD;

    private CheckoutDraft() {
    }

    /** A new draft from the checkout parameters {"items": [...], "orderFrom"}. */
    static CheckoutDraft start(ApiCall call, JsonObject buyParams) throws ApiException {
        CheckoutDraft draft = new CheckoutDraft();
        JsonArray items = buyParams.has("items") && buyParams.get("items").isJsonArray()
                ? buyParams.getAsJsonArray("items") : null;
        if (items == null || items.size() == 0) {
            throw ApiException.param("buyParams");
        }
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            Item item = new Item();
            item.itemId = str(o, "itemId");
            item.skuId = str(o, "skuId");
            item.quantity = o.has("quantity") ? o.get("quantity").getAsInt() : 1;
            item.cartItemId = str(o, "cartItemId");
            Catalog.Product product = item.itemId == null ? null : call.catalog.product(item.itemId);
            if (product != null && item.skuId == null && product.skus.size() == 1) {
                item.skuId = product.skus.get(0).skuId;
            }
            if (product == null || item.skuId == null || product.sku(item.skuId) == null || item.quantity < 1) {
                throw ApiException.biz("ITEM_NOT_FOUND", "An item of this order is not available");
            }
            draft.items.add(item);
        }
        draft.orderFrom = str(buyParams, "orderFrom");
        Map<String, Object> address = Addresses.defaultOf(call);
        draft.addressId = address == null ? null : String.valueOf(address.get("addressId"));
        call.userState().put("trade.checkout", draft);
        return draft;
    }

    static CheckoutDraft of(ApiCall call) throws ApiException {
        CheckoutDraft draft = call.userState().peek("trade.checkout");
        if (draft == null) {
            throw ApiException.biz("CHECKOUT_EXPIRED", "This checkout has expired, please start again");
        }
        return draft;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // ---------------------------------------------------------------- totals

    Map<String, List<Item>> byShop(Catalog catalog) {
        Map<String, List<Item>> out = new LinkedHashMap<>();
        for (Item item : items) {
            out.computeIfAbsent(catalog.product(item.itemId).shopId, k -> new ArrayList<>()).add(item);
        }
        return out;
    }

    static long price(Catalog catalog, Item item) {
        return catalog.product(item.itemId).sku(item.skuId).price;
    }

    long subtotal(Catalog catalog, List<Item> list) {
        long sum = 0;
        for (Item item : list) {
            sum += price(catalog, item) * item.quantity;
        }
        return sum;
    }

    long shippingFee(String shopId, long shopSubtotal) {
        if (EXPRESS.equals(delivery.get(shopId))) {
            return EXPRESS_FEE;
        }
        return shopSubtotal >= FREE_FROM ? 0 : STANDARD_FEE;
    }

    /** The voucher that applies, or null (voucherError then says why, for a code given). */
    Vouchers.Voucher voucher(Catalog catalog) {
        voucherError = null;
        if (voucherCode == null || voucherCode.isEmpty()) {
            return null;
        }
        Vouchers.Voucher v = Vouchers.byId(voucherCode.trim());
        if (v == null) {
            voucherError = "This voucher code is not valid";
            return null;
        }
        for (Map.Entry<String, List<Item>> e : byShop(catalog).entrySet()) {
            Catalog.Shop shop = catalog.shop(e.getKey());
            if (shop != null && shop.sellerId.equals(v.sellerId)) {
                if (v.valueFor(subtotal(catalog, e.getValue())) > 0) {
                    return v;
                }
                voucherError = "Spend at least " + CartStore.money(v.minSpend) + " in " + shop.name + " to use this voucher";
                return null;
            }
        }
        voucherError = "This voucher is not for the shops of this order";
        return null;
    }

    long voucherValue(Catalog catalog, Vouchers.Voucher v) {
        if (v == null) {
            return 0;
        }
        for (Map.Entry<String, List<Item>> e : byShop(catalog).entrySet()) {
            Catalog.Shop shop = catalog.shop(e.getKey());
            if (shop != null && shop.sellerId.equals(v.sellerId)) {
                return v.valueFor(subtotal(catalog, e.getValue()));
            }
        }
        return 0;
    }

    long total(Catalog catalog) {
        long total = 0;
        for (Map.Entry<String, List<Item>> e : byShop(catalog).entrySet()) {
            long sub = subtotal(catalog, e.getValue());
            total += sub + shippingFee(e.getKey(), sub);
        }
        return total - voucherValue(catalog, voucher(catalog));
    }

    /** Why the order cannot be placed yet, or null. */
    String blocker(ApiCall call) throws ApiException {
        if (addressId == null || Addresses.byId(call, addressId) == null) {
            return "Add a shipping address first";
        }
        if (idNumber == null || idNumber.trim().length() < 6) {
            return "Enter the ID number for customs";
        }
        return null;
    }

    // ---------------------------------------------------------------- the page

    JsonObject page(ApiCall call) throws ApiException {
        Catalog catalog = call.catalog;
        CartStore.Page page = new CartStore.Page("root", "1");
        page.fields("root", "1").addProperty("title", "Checkout");

        JsonObject address = page.add("root", "address", "1", true);
        Map<String, Object> a = addressId == null ? null : Addresses.byId(call, addressId);
        if (a == null) {
            address.addProperty("addressId", "");
            address.addProperty("desc", "Add a shipping address");
            address.addProperty("buttonText", "Add");
        } else {
            address.addProperty("addressId", String.valueOf(a.get("addressId")));
            address.addProperty("consignee", a.get("name") + "  " + a.get("phone"));
            address.addProperty("address", String.valueOf(a.get("detail")));
            address.addProperty("postCode", a.get("postCode") == null ? "" : String.valueOf(a.get("postCode")));
            address.addProperty("buttonText", "Change");
        }
        address.addProperty("editable", true);
        address.addProperty("kind", "shipping");

        int sequence = 1;
        int pieces = 0;
        long goods = 0;
        long shipping = 0;
        JsonArray itemTypes = new JsonArray();
        for (Map.Entry<String, List<Item>> e : byShop(catalog).entrySet()) {
            String shopId = e.getKey();
            Catalog.Shop shop = catalog.shop(shopId);
            JsonObject pack = page.add("root", "package", shopId, false);
            pack.addProperty("title", shop == null ? "" : shop.name);
            pack.addProperty("icon", shop == null ? "" : shop.logo);
            pack.addProperty("sequence", sequence++);
            JsonObject by = new JsonObject();
            by.addProperty("name", shop == null ? "" : shop.name);
            by.addProperty("description", "Ships from the seller");
            pack.add("deliveryBy", by);
            for (Item item : e.getValue()) {
                Catalog.Product product = catalog.product(item.itemId);
                Catalog.Sku sku = product.sku(item.skuId);
                String key = item.cartItemId != null ? item.cartItemId : item.skuId;
                JsonObject f = page.add("package_" + shopId, "item", key, true);
                f.addProperty("itemId", item.itemId);
                if (item.cartItemId != null) {
                    f.addProperty("cartItemId", item.cartItemId);
                }
                f.addProperty("skuId", item.skuId);
                f.addProperty("sellerId", shop == null ? shopId : shop.sellerId);
                f.addProperty("title", product.title);
                f.addProperty("img", sku.image != null ? sku.image : product.images.isEmpty() ? "" : product.images.get(0));
                f.addProperty("valid", true);
                JsonObject price = new JsonObject();
                price.addProperty("currentPrice", CartStore.money(sku.price));
                price.addProperty("price", String.valueOf(sku.price));
                if (sku.originalPrice > sku.price) {
                    price.addProperty("originPrice", CartStore.money(sku.originalPrice));
                    price.addProperty("promotionDiscount", "-" + (100 - sku.price * 100 / sku.originalPrice) + "%");
                }
                f.add("price", price);
                JsonObject quantity = new JsonObject();
                quantity.addProperty("quantity", item.quantity);
                quantity.addProperty("min", 1);
                quantity.addProperty("max", Math.max(1, Math.min(sku.stock, CartStore.MAX_PER_LINE)));
                quantity.addProperty("step", 1);
                quantity.addProperty("editable", false);
                f.add("quantity", quantity);
                JsonObject skuText = new JsonObject();
                skuText.addProperty("skuId", sku.skuId);
                skuText.addProperty("skuText", CartStore.props(sku));
                f.add("sku", skuText);
                JsonArray operations = new JsonArray();
                if (items.size() > 1) {
                    operations.add("delete");
                }
                f.add("operations", operations);
                pieces += item.quantity;
                itemTypes.add(product.categoryId);
            }
            long sub = subtotal(catalog, e.getValue());
            goods += sub;
            long fee = shippingFee(shopId, sub);
            shipping += fee;
            JsonObject d = page.add("root", "delivery", shopId, true);
            d.addProperty("title", "Delivery");
            JsonArray options = new JsonArray();
            options.add(option(STANDARD, "Standard delivery", sub >= FREE_FROM ? 0 : STANDARD_FEE,
                    "3 - 5 days", !EXPRESS.equals(delivery.get(shopId))));
            options.add(option(EXPRESS, "Express delivery", EXPRESS_FEE, "1 - 2 days", EXPRESS.equals(delivery.get(shopId))));
            d.add("options", options);
        }

        Vouchers.Voucher v = voucher(catalog);
        long off = voucherValue(catalog, v);
        JsonObject voucher = page.add("root", "voucherInput", "1", true);
        voucher.addProperty("title", "Voucher");
        voucher.addProperty("placeHolder", "Enter a voucher code");
        voucher.addProperty("buttonText", "Apply");
        voucher.addProperty("removeText", "Remove");
        voucher.addProperty("value", voucherCode == null ? "" : voucherCode);
        if (v != null) {
            voucher.addProperty("status", "correct");
            voucher.addProperty("voucherFee", "-" + CartStore.money(off));
            voucher.addProperty("tipText", v.title);
        } else if (voucherError != null) {
            voucher.addProperty("status", "error");
            voucher.addProperty("errorMessage", voucherError);
        } else {
            voucher.addProperty("status", "default");
        }

        JsonObject noteFields = page.add("root", "textEdit", "note", true);
        noteFields.addProperty("name", "note");
        noteFields.addProperty("editorTitle", "Note to seller");
        noteFields.addProperty("placeHolder", "Optional");
        noteFields.addProperty("value", note);
        noteFields.addProperty("editable", true);

        JsonObject id = page.add("root", "identityEditor", "1", true);
        id.addProperty("selectPanelTitle", "ID type");
        JsonArray selectOptions = new JsonArray();
        for (int i = 0; i < ID_TYPES.length; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("text", ID_TYPE_NAMES[i]);
            o.addProperty("value", ID_TYPES[i]);
            selectOptions.add(o);
        }
        id.add("selectOptions", selectOptions);
        id.addProperty("selectedIndex", idType);
        JsonObject selectButton = new JsonObject();
        selectButton.addProperty("text", "Confirm");
        id.add("selectButton", selectButton);
        JsonArray editors = new JsonArray();
        for (int i = 0; i < ID_TYPES.length; i++) {
            JsonObject editor = new JsonObject();
            editor.addProperty("name", ID_TYPES[i]);
            editor.addProperty("editorTitle", ID_TYPE_NAMES[i] + " number (for customs)");
            editor.addProperty("placeHolder", "Enter the number");
            editor.addProperty("value", i == idType ? idNumber : "");
            editor.addProperty("editable", true);
            JsonObject save = new JsonObject();
            save.addProperty("text", "Save");
            editor.add("editButton", save);
            editors.add(editor);
        }
        id.add("editors", editors);

        page.add("root", "inlinepaymentmethod", "1", true)
                .addProperty("renderData", PaymentDesk.checkoutMethods(payMethod).toString());

        JsonObject summary = page.add("root", "orderSummary", "1", false);
        JsonArray lines = new JsonArray();
        lines.add(summaryLine("Subtotal (" + pieces + (pieces == 1 ? " item)" : " items)"), CartStore.money(goods)));
        lines.add(summaryLine("Shipping fee", CartStore.money(shipping)));
        if (off > 0) {
            lines.add(summaryLine("Voucher", "-" + CartStore.money(off)));
        }
        summary.add("summarys", lines);
        summary.addProperty("isOpen", true);

        JsonObject total = page.add("root", "orderTotal", "1", true);
        JsonObject payment = new JsonObject();
        payment.addProperty("title", "Total");
        payment.addProperty("pay", CartStore.money(goods + shipping - off));
        total.add("payment", payment);
        JsonObject button = new JsonObject();
        button.addProperty("text", "Place Order");
        String blocker = blocker(call);
        button.addProperty("enable", blocker == null);
        if (blocker != null) {
            button.addProperty("actionTip", blocker);
        }
        total.add("button", button);
        total.add("itemTypes", itemTypes);
        total.addProperty("isOpen", true);
        return page.json();
    }

    private static JsonObject option(String id, String name, long fee, String reach, boolean selected) {
        JsonObject o = new JsonObject();
        o.addProperty("deliveryId", id);
        o.addProperty("name", name);
        o.addProperty("price", fee == 0 ? "Free" : CartStore.money(fee));
        o.addProperty("reachTime", reach);
        o.addProperty("selected", selected);
        return o;
    }

    private static JsonObject summaryLine(String title, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("value", value);
        // 0: a line that only shows its value (no switch behind it).
        o.addProperty("type", 0);
        return o;
    }
}
