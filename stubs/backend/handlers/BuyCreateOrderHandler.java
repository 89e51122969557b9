// In-process backend handler (see backend.Handlers) of placing the order. Request data:
// {"params": the page's components}. Places the user's checkout as an unpaid order (kept in the
// user's state under "orders", newest last) and registers it with the cashier (PaymentOrders),
// takes the ordered lines out of the cart, and answers {"orderId", "orderIds", "checkoutIds" (the
// ids the checkout's payment part pays), "payOrderId",
// "totalAmount": {"value", "currency", "formatted"}, "status": "UNPAID", "nextUrl": the cashier
// page of the order} for the payment step. No address or ID yet is an error.
package backend.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;
import backend.ServerState;

public class BuyCreateOrderHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.buy.createOrder";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        CheckoutDraft draft = CheckoutDraft.of(call);
        String blocker = draft.blocker(call);
        if (blocker != null) {
            throw ApiException.biz("ORDER_NOT_READY", blocker);
        }
        for (CheckoutDraft.Item item : draft.items) {
            if (call.catalog.product(item.itemId).sku(item.skuId).stock < item.quantity) {
                throw ApiException.biz("OUT_OF_STOCK", call.catalog.product(item.itemId).title + " is out of stock");
            }
        }
        long total = draft.total(call.catalog);
        String orderId = String.valueOf(call.server.nextId());
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderId", orderId);
        order.put("status", "UNPAID");
        order.put("total", total);
        order.put("currency", "TWD");
        order.put("addressId", draft.addressId);
        order.put("note", draft.note);
        order.put("voucherId", draft.voucherCode);
        order.put("createTime", System.currentTimeMillis());
        List<Map<String, Object>> lines = new ArrayList<>();
        for (CheckoutDraft.Item item : draft.items) {
            Map<String, Object> line = new LinkedHashMap<>();
            line.put("itemId", item.itemId);
            line.put("skuId", item.skuId);
            line.put("quantity", item.quantity);
            line.put("price", CheckoutDraft.price(call.catalog, item));
            lines.add(line);
        }
        order.put("items", lines);
        ServerState.UserState state = call.userState();
        List<Map<String, Object>> orders = state.get("orders", ArrayList::new);
        orders.add(order);
        PaymentOrders.register(call.server, call.requireUser().userId, orderId, total,
                call.catalog.product(draft.items.get(0).itemId).title);

        CartStore cart = CartStore.of(call);
        for (CheckoutDraft.Item item : draft.items) {
            if (item.cartItemId != null) {
                cart.lines.remove(cart.line(item.cartItemId));
            }
        }
        state.remove("trade.checkout");

        JsonObject amount = new JsonObject();
        amount.addProperty("value", total);
        amount.addProperty("currency", "TWD");
        amount.addProperty("formatted", CartStore.money(total));
        JsonArray ids = new JsonArray();
        ids.add(orderId);
        JsonObject answer = new JsonObject();
        answer.addProperty("orderId", orderId);
        answer.add("orderIds", ids);
        answer.add("checkoutIds", ids);
        answer.addProperty("payOrderId", orderId);
        answer.add("totalAmount", amount);
        answer.addProperty("status", "UNPAID");
        answer.addProperty("nextUrl", String.format(PaymentDesk.CASHIER_URL, orderId));
        return answer;
    }
}
