// In-process backend handler (see backend.Handlers) of the payment pages' render APIs (the first
// payment APIs, which serve the cashier and, with "page" RESULT, the result page; and the version
// 3 cashier and result APIs). Request data: the page's link parameters ("orderIds", the order to
// pay) and "page" (CASHIER or RESULT). Answers the page of the signed-in user's order
// (PaymentDesk).
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

public class PaymentRenderHandler implements ApiHandler {
    private final String api;
    private final String version;
    private final String defaultPage;

    public PaymentRenderHandler(String api, String version, String defaultPage) {
        this.api = api;
        this.version = version;
        this.defaultPage = defaultPage;
    }

    @Override
    public String api() {
        return api;
    }

    @Override
    public String version() {
        return version;
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        PaymentOrders.Order order = PaymentDesk.order(call);
        String page = call.str("page", defaultPage);
        if ("RESULT".equals(page)) {
            return PaymentDesk.result(order);
        }
        if ("CASHIER".equals(page)) {
            return PaymentDesk.cashier(call, order, null);
        }
        throw ApiException.param("page");
    }
}
