// In-process backend handler (see backend.Handlers) of the product page's asynchronous requests
// (mtop.global.detail.async). Request data: {"asyncType": "voucherList", "sellerId"}: the shop's
// vouchers for the page's voucher list, as {"voucherData": {"voucherList": [{"title", "items":
// [{"benefitAmount", "condition", "effectTime", "actionText", "actionEnabled", "apiNewSign",
// "apiParams": {"voucherId"}}]}]}}; a voucher the signed-in user already collected shows
// "Collected" and cannot be collected again. Another asyncType is answered ASYNC_TYPE_UNKNOWN.
package backend.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

public class DetailAsyncHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.detail.async";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        String type = call.requireStr("asyncType");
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
}
