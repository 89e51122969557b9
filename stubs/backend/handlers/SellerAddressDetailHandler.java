// In-process backend handler (see backend.Handlers) of one of the seller's addresses. Request:
// {addressId, addressType}. Signed-in sellers only; an address the seller does not have is
// FAIL_BIZ_ADDRESS_NOT_FOUND. Answer: {model: {elementConfig: {detailedAddress, postCode: {label}},
// detailedAddress, postCode, locationTree: {city, district: {label, value: {name}}}}}.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

import com.google.gson.JsonObject;

public class SellerAddressDetailHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.lazada.global.address.detail";
    }

    private static JsonObject labelled(String label, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("label", label);
        if (name != null) {
            JsonObject value = new JsonObject();
            value.addProperty("name", name);
            o.add("value", value);
        }
        return o;
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        Sellers.Seller seller = Sellers.require(call);
        String id = call.requireStr("addressId");
        String type = call.requireStr("addressType");
        for (Sellers.Address address : seller.addresses) {
            if (address.addressId.equals(id) && address.addressType.equals(type)) {
                JsonObject config = new JsonObject();
                config.add("detailedAddress", labelled("Address", null));
                config.add("postCode", labelled("Postcode", null));
                JsonObject tree = new JsonObject();
                tree.add("city", labelled("City", address.city));
                tree.add("district", labelled("District", address.district));
                JsonObject model = new JsonObject();
                model.add("elementConfig", config);
                model.addProperty("detailedAddress", address.detailedAddress);
                model.addProperty("postCode", address.postCode);
                model.add("locationTree", tree);
                JsonObject data = new JsonObject();
                data.add("model", model);
                return data;
            }
        }
        throw ApiException.biz("ADDRESS_NOT_FOUND", "No such address");
    }
}
