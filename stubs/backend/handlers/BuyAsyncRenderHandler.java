// In-process backend handler (see backend.Handlers) of a change on the checkout page. Request
// data: {"params": the page's components ({"data": {key: component}, "operator": the key of the
// one changed})}. The changed component updates the user's checkout: the address picked, a
// shop's delivery option, the voucher code, the note, the ID type and number, the payment method
// picked in the payment part (its asyncParam), or an item deleted (not the last one). Answers the
// new page; an unknown address is an error.
package backend.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Iterator;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

public class BuyAsyncRenderHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.buy.asyncRender";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        CheckoutDraft draft = CheckoutDraft.of(call);
        JsonObject params = call.obj("params");
        if (params == null || !params.has("data")) {
            throw ApiException.param("params");
        }
        String operator = CheckoutDraft.str(params, "operator");
        JsonElement changed = operator == null ? null : params.getAsJsonObject("data").get(operator);
        if (changed != null && changed.isJsonObject()) {
            apply(call, draft, changed.getAsJsonObject());
        }
        return draft.page(call);
    }

    /** The method picked in the payment part's list: asyncParam is {"params": the payment page's components, as text}. */
    private static String chosenMethod(String asyncParam) {
        if (asyncParam == null || asyncParam.isEmpty()) {
            return null;
        }
        JsonElement outer = JsonParser.parseString(asyncParam);
        JsonElement params = outer.isJsonObject() ? outer.getAsJsonObject().get("params") : null;
        if (params == null || !params.isJsonPrimitive()) {
            return null;
        }
        JsonElement inner = JsonParser.parseString(params.getAsString());
        JsonObject data = inner.isJsonObject() ? inner.getAsJsonObject().getAsJsonObject("data") : null;
        return data == null ? null : PaymentDesk.field(data, "payChannelList", "selectedId");
    }

    private static void apply(ApiCall call, CheckoutDraft draft, JsonObject component) throws ApiException {
        String tag = CheckoutDraft.str(component, "tag");
        String id = CheckoutDraft.str(component, "id");
        JsonObject fields = component.has("fields") && component.get("fields").isJsonObject()
                ? component.getAsJsonObject("fields") : new JsonObject();
        if ("address".equals(tag)) {
            String addressId = CheckoutDraft.str(fields, "addressId");
            if (addressId != null && !addressId.isEmpty()) {
                if (Addresses.byId(call, addressId) == null) {
                    throw ApiException.biz("ADDRESS_NOT_FOUND", "This address is no longer available");
                }
                draft.addressId = addressId;
            }
        } else if ("delivery".equals(tag)) {
            JsonArray options = fields.has("options") && fields.get("options").isJsonArray()
                    ? fields.getAsJsonArray("options") : new JsonArray();
            for (JsonElement e : options) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("selected") && o.get("selected").getAsBoolean()) {
                    String deliveryId = CheckoutDraft.str(o, "deliveryId");
                    if (!CheckoutDraft.STANDARD.equals(deliveryId) && !CheckoutDraft.EXPRESS.equals(deliveryId)) {
                        throw ApiException.param("deliveryId");
                    }
                    draft.delivery.put(id, deliveryId);
                }
            }
        } else if ("voucherInput".equals(tag)) {
            String code = CheckoutDraft.str(fields, "value");
            draft.voucherCode = code == null || code.trim().isEmpty() ? null : code.trim();
        } else if ("textEdit".equals(tag)) {
            String value = CheckoutDraft.str(fields, "value");
            draft.note = value == null ? "" : value;
        } else if ("identityEditor".equals(tag)) {
            int index = fields.has("selectedIndex") ? fields.get("selectedIndex").getAsInt() : draft.idType;
            if (index < 0 || index >= CheckoutDraft.ID_TYPES.length) {
                throw ApiException.param("selectedIndex");
            }
            if (index != draft.idType) {
                draft.idType = index;
                draft.idNumber = "";
            }
            JsonArray editors = fields.has("editors") && fields.get("editors").isJsonArray()
                    ? fields.getAsJsonArray("editors") : null;
            if (editors != null && editors.size() > index && editors.get(index).isJsonObject()) {
                String value = CheckoutDraft.str(editors.get(index).getAsJsonObject(), "value");
                draft.idNumber = value == null ? "" : value.trim();
            }
        } else if ("inlinepaymentmethod".equals(tag)) {
            String method = chosenMethod(CheckoutDraft.str(fields, "asyncParam"));
            if (method != null) {
                if (!PaymentDesk.CARD.equals(method) && !PaymentDesk.WALLET.equals(method) && !PaymentDesk.STORE.equals(method)) {
                    throw ApiException.param("selectedId");
                }
                draft.payMethod = method;
            }
        } else if ("item".equals(tag) && "delete".equals(CheckoutDraft.str(fields, "operation"))) {
            if (draft.items.size() == 1) {
                throw ApiException.biz("LAST_ITEM", "An order needs at least one item");
            }
            for (Iterator<CheckoutDraft.Item> it = draft.items.iterator(); it.hasNext(); ) {
                CheckoutDraft.Item item = it.next();
                if (id.equals(item.cartItemId) || id.equals(item.skuId)) {
                    it.remove();
                }
            }
        }
    }
}
