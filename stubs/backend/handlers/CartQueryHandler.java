// In-process backend handler (see backend.Handlers) of the cart page API. Request data:
// {"ultronVersion"}, from the check-out-by-shop sheet also {"bizParams": {"fromPage": "COLLECTBILLS"}}
// (answered with the sheet, CartStore.splitPage). Otherwise answers the signed-in user's cart as a
// page (CartStore.page): the lines grouped by shop, unavailable lines apart, the selection's total and the check-out button.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;
import com.google.gson.JsonObject;

public class CartQueryHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.carts.ultron.query";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        JsonObject biz = call.obj("bizParams");
        if (biz != null && biz.has("fromPage") && "COLLECTBILLS".equals(biz.get("fromPage").getAsString())) {
            return CartStore.of(call).splitPage();
        }
        return CartStore.of(call).page(call.catalog);
    }
}
