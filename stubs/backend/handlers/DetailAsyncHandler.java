// In-process backend handler (see backend.Handlers) of the product page's asynchronous requests
// (mtop.global.detail.async). Request data: {"asyncType": "voucherList", "sellerId"}: the shop's
// vouchers for the page's voucher list, as {"voucherData": {"voucherList": [{"title", "items":
// [{"benefitAmount", "condition", "effectTime", "actionText", "actionEnabled", "apiNewSign",
// "apiParams": {"voucherId"}}]}]}}; a voucher the signed-in user already collected shows
// "Collected" and cannot be collected again. {"asyncType": "remindMe", "itemId"}: the signed-in user
// is reminded of the item when it is back in stock, answered {"notifyme": {"msg", "subscribed": true}}.
// Another asyncType is answered ASYNC_TYPE_UNKNOWN.
package backend.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

import java.util.LinkedHashSet;
import java.util.Set;

public class DetailAsyncHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.detail.async";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        String type = call.requireStr("asyncType");
        if ("remindMe".equals(type)) {
            return remindMe(call);
        }
        if (!"voucherList".equals(type)) {
            throw ApiException.biz("ASYNC_TYPE_UNKNOWN", "Unknown request " + type);
        }
        String sellerId = call.requireStr("sellerId");
        CartStore cart = call.user() == null ? null : CartStore.of(call);
        JsonArray items = new JsonArray();
        for (Vouchers.Voucher v : Vouchers.ofSeller(sellerId)) {
            boolean collected = cart != null && cart.vouchers.contains(v.voucherId);
            JsonObject item = new JsonObject();
            item.addProperty("benefitAmount", "NT$ " + v.discount);
            item.addProperty("condition", "Min. spend " + CartStore.money(v.minSpend));
            item.addProperty("effectTime", "Valid for " + v.validDays + " days after collecting");
            item.addProperty("actionText", collected ? "Collected" : "Collect");
            item.addProperty("actionEnabled", !collected);
            item.addProperty("apiNewSign", false);
            JsonObject params = new JsonObject();
            params.addProperty("voucherId", v.voucherId);
            item.add("apiParams", params);
            items.add(item);
        }
        JsonObject group = new JsonObject();
        group.addProperty("title", "Shop vouchers");
        group.add("items", items);
        JsonArray groups = new JsonArray();
        groups.add(group);
        JsonObject voucherData = new JsonObject();
        voucherData.add("voucherList", groups);
        JsonObject answer = new JsonObject();
        answer.add("voucherData", voucherData);
        return answer;
    }

    /** The items the signed-in user asked to be reminded of (FAIL_SYS_SESSION_EXPIRED signed out). */
    static Set<String> reminders(ApiCall call) throws ApiException {
        return call.userState().get("reminders", LinkedHashSet::new);
    }

    private static JsonObject remindMe(ApiCall call) throws ApiException {
        String itemId = call.requireStr("itemId");
        if (call.catalog.product(itemId) == null) {
            throw new ApiException("ITEM_NOT_FOUND", "This item is not available");
        }
        reminders(call).add(itemId);
        JsonObject notifyme = new JsonObject();
        notifyme.addProperty("msg", "We'll remind you");
        notifyme.addProperty("subscribed", true);
        JsonObject answer = new JsonObject();
        answer.add("notifyme", notifyme);
        return answer;
    }
}
