// In-process backend handler (see backend.Handlers) of a shop's voucher list. Request data:
// {"sellerId", "page"}. Answers {"title", "subTitle", "voucherList": [...]}: the seller's vouchers,
// each collectable (voucherType 3, button "Collect") unless the signed-in user already has it.
package backend.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;
import backend.Catalog;

public class VoucherTemplateListHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.promotion.voucher.template.list";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        String sellerId = call.requireStr("sellerId");
        CartStore cart = call.user() == null ? null : CartStore.of(call);
        Catalog.Shop shop = null;
        for (Catalog.Shop s : call.catalog.shops()) {
            if (s.sellerId.equals(sellerId)) {
                shop = s;
            }
        }
        JsonArray list = new JsonArray();
        for (Vouchers.Voucher v : Vouchers.ofSeller(sellerId)) {
            boolean collected = cart != null && cart.vouchers.contains(v.voucherId);
            JsonObject item = new JsonObject();
            item.addProperty("voucherId", v.voucherId);
            item.addProperty("spreadId", v.voucherId);
            item.addProperty("title", v.title);
            item.addProperty("subTitle", "Min. spend " + CartStore.money(v.minSpend));
            item.addProperty("voucherType", collected ? 2 : 3);
            item.addProperty("discountType", 1);
            item.addProperty("discountValue", v.discount);
            item.addProperty("minOrderAmount", v.minSpend);
            item.addProperty("minOrderAmountText", "Min. spend " + CartStore.money(v.minSpend));
            item.addProperty("timeLine", "Valid for " + v.validDays + " days after collecting");
            item.addProperty("voucherTagDesc", CartStore.money(v.discount) + " off orders of "
                    + CartStore.money(v.minSpend) + " or more");
            if (shop != null) {
                item.addProperty("shopLogo", shop.logo);
            }
            JsonObject button = new JsonObject();
            button.addProperty("text", collected ? "Collected" : "Collect");
            button.addProperty("discountTypeText", "Discount");
            button.addProperty("title", "NT$");
            button.addProperty("value", String.valueOf(v.discount));
            item.add("discountBtn", button);
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("title", "Vouchers");
        answer.addProperty("subTitle", shop == null ? "" : shop.name);
        answer.add("voucherList", list);
        return answer;
    }
}
