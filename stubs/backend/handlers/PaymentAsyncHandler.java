// In-process backend handler (see backend.Handlers) of the payment pages' async APIs. Request
// data: the page's link parameters ("orderIds"), "page" (CASHIER or RESULT) and "params", the page
// as the app's ultron submit module sends it, with "operator", the component that changed: on the
// cashier the payment method list (a method was chosen: the cashier of that method) or the pay
// button (pay: the result page's address, or the one-time code floor when the card asks one) or
// that code floor (the code: pay); on the result page the result action (query: the
// order's result page again) or its card floor (the card confirmed: pay). From a checkout, the
// chosen method of the order just placed ("operator" the chosen channel, whose fields carry the
// order's id as "checkoutOrderId"): the card's cashier, or the wallet/store payment made.
package backend.handlers;

import com.google.gson.JsonObject;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

public class PaymentAsyncHandler implements ApiHandler {
    private final String api;
    private final String version;
    private final String defaultPage;

    public PaymentAsyncHandler(String api, String version, String defaultPage) {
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
        String page = call.str("page", defaultPage);
        JsonObject params = call.obj("params");
        JsonObject data = params == null ? null : params.getAsJsonObject("data");
        String operator = params == null || !params.has("operator") ? "" : params.get("operator").getAsString();
        if (operator.startsWith("chosenChannel") && data != null) {
            return PaymentDesk.payFromCheckout(call, data);
        }
        PaymentOrders.Order order = PaymentDesk.order(call);
        if ("RESULT".equals(page)) {
            if (operator.startsWith("verifyCard")) {
                return PaymentDesk.verifyCard(call, order, data);
            }
            return PaymentDesk.result(order);
        }
        if (!"CASHIER".equals(page)) {
            throw ApiException.param("page");
        }
        if (data == null) {
            throw ApiException.param("params");
        }
        if (operator.startsWith("payButton")) {
            return PaymentDesk.pay(call, order, data);
        }
        if (operator.startsWith("verifyOtp")) {
            return PaymentDesk.verifyOtp(call, order, data);
        }
        if (operator.startsWith("payChannelList")) {
            return PaymentDesk.cashier(call, order, PaymentDesk.field(data, "payChannelList", "selectedId"));
        }
        return PaymentDesk.cashier(call, order, PaymentDesk.field(data, "payChannelList", "selectedId"));
    }
}
