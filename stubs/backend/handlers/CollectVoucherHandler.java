// In-process backend handler (see backend.Handlers) of collecting a shop voucher from the product
// page's voucher list. Request data: {"voucherId"} (or "spreadId"). The signed-in user keeps the
// voucher for checkout (the vouchers the cart's checkout applies); an unknown voucher is an error.
// Answers {"voucherId", "success", "text"}: success false when the voucher was already collected.
package backend.handlers;

import com.google.gson.JsonObject;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

public class CollectVoucherHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.detail.collectVoucher";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        CartStore cart = CartStore.of(call);
        String id = call.has("voucherId") ? call.str("voucherId") : call.requireStr("spreadId");
        Vouchers.Voucher voucher = Vouchers.byId(id);
        if (voucher == null) {
            throw ApiException.biz("VOUCHER_NOT_FOUND", "This voucher is no longer available");
        }
        boolean added = cart.vouchers.add(voucher.voucherId);
        JsonObject answer = new JsonObject();
        answer.addProperty("voucherId", Long.parseLong(voucher.voucherId));
        answer.addProperty("success", added);
        answer.addProperty("text", added ? "Voucher collected" : "You already have this voucher");
        return answer;
    }
}
