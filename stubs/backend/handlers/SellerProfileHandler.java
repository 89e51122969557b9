// In-process backend handler (see backend.Handlers) of the seller's profile fields. Request:
// {group_id: "1" account, "2" business information}. Signed-in sellers only; another group is a
// parameter error. Answer: {model: [{name, label, type, elementValue, alternativeList}]} from the
// seller's entry in sellers.json.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

public class SellerProfileHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.lazada.lsms.user.profile.get";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        Sellers.Seller seller = Sellers.require(call);
        String group = call.requireStr("group_id");
        List<Sellers.Field> fields;
        if ("1".equals(group)) {
            fields = seller.account;
        } else if ("2".equals(group)) {
            fields = seller.business;
        } else {
            throw ApiException.param("group_id");
        }
        JsonObject data = new JsonObject();
        data.add("model", new Gson().toJsonTree(fields));
        return data;
    }
}
