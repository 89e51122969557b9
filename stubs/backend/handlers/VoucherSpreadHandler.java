// In-process backend handler (see backend.Handlers) of collecting a shop voucher. Request data:
// {"sellerId", "spreadId" (the voucher), "buyerId", "applyValue"}. The signed-in user keeps the
// voucher for checkout; the answer's errorCode.displayMessage says what happened (the app shows
// it), and collecting the same voucher twice keeps one.
package backend.handlers;

import com.google.gson.JsonObject;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

public class VoucherSpreadHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.promotion.voucher.spread";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        CartStore cart = CartStore.of(call);
        String spreadId = call.requireStr("spreadId");
        Vouchers.Voucher voucher = Vouchers.byId(spreadId);
        if (voucher == null || !voucher.sellerId.equals(call.str("sellerId", voucher.sellerId))) {
            throw ApiException.biz("VOUCHER_NOT_FOUND", "This voucher is no longer available");
        }
        boolean added = cart.vouchers.add(voucher.voucherId);
        JsonObject errorCode = new JsonObject();
        errorCode.addProperty("key", added ? "COLLECTED" : "ALREADY_COLLECTED");
        errorCode.addProperty("displayMessage", added ? "Voucher collected" : "You already have this voucher");
        JsonObject answer = new JsonObject();
        answer.addProperty("voucherId", voucher.voucherId);
        answer.addProperty("collected", true);
        answer.add("errorCode", errorCode);
        return answer;
    }
}
