// In-process backend handler (see backend.Handlers) of the checkout page's first render. Request
// data: {"buyParams": JSON text {"items": [{"itemId", "skuId", "quantity", "cartItemId"}],
// "orderFrom"}, "pageType", "ultronVersion"}. Starts the user's checkout (CheckoutDraft: the items,
// the default address) and answers its page.
package backend.handlers;

import com.google.gson.JsonObject;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

public class BuyRenderOrderHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.buy.renderOrder";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        JsonObject buyParams = call.obj("buyParams");
        if (buyParams == null) {
            throw ApiException.param("buyParams");
        }
        return CheckoutDraft.start(call, buyParams).page(call);
    }
}
