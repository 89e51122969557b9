// In-process backend handler (see backend.Handlers) of the cart page API. Request data:
// {"ultronVersion"}. Answers the signed-in user's cart as a page (CartStore.page): the lines
// grouped by shop, unavailable lines apart, the selection's total and the check-out button.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

public class CartQueryHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.carts.ultron.query";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        return CartStore.of(call).page(call.catalog);
    }
}
