// In-process backend handler (see backend.Handlers) of the seller's addresses by type. Signed-in
// sellers only. Answer: {model: {business|warehouse|salesreturn: {addressType, addressTypeLabel,
// addresses: [{addressId, detailedAddress}]}}}, a type only when the seller has such an address.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class SellerAddressSummaryHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.lazada.global.address.summary";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        Sellers.Seller seller = Sellers.require(call);
        JsonObject model = new JsonObject();
        for (Sellers.Address address : seller.addresses) {
            JsonObject type = model.getAsJsonObject(address.addressType);
            if (type == null) {
                type = new JsonObject();
                type.addProperty("addressType", address.addressType);
                type.addProperty("addressTypeLabel", address.addressTypeLabel);
                type.add("addresses", new JsonArray());
                model.add(address.addressType, type);
            }
            JsonObject item = new JsonObject();
            item.addProperty("addressId", address.addressId);
            item.addProperty("detailedAddress", address.detailedAddress);
            type.getAsJsonArray("addresses").add(item);
        }
        JsonObject data = new JsonObject();
        data.add("model", model);
        return data;
    }
}
