// In-process backend handler (see backend.Handlers) of the seller's chat staff accounts, one page
// at a time. Request: {page_no (from 1), page_size}. Signed-in sellers only. Answer: {model:
// {users: [{userId, name, email}], hasAdmin}}; hasAdmin once the seller named a chat admin.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class SellerAdminAccountListHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.lazada.lsms.im.adminaccount.get";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        Sellers.Seller seller = Sellers.require(call);
        long page = call.num("page_no", 1);
        long size = call.num("page_size", 20);
        if (page < 1 || size < 1) {
            throw ApiException.param(page < 1 ? "page_no" : "page_size");
        }
        List<Sellers.Staff> staff = seller.staff;
        JsonArray users = new JsonArray();
        for (long i = (page - 1) * size; i < Math.min(staff.size(), page * size); i++) {
            Sellers.Staff s = staff.get((int) i);
            JsonObject user = new JsonObject();
            user.addProperty("userId", s.userId);
            user.addProperty("name", s.name);
            user.addProperty("email", s.email);
            users.add(user);
        }
        JsonObject model = new JsonObject();
        model.add("users", users);
        model.addProperty("hasAdmin", Sellers.state(call).peek("sellerChatAdmin") != null);
        JsonObject data = new JsonObject();
        data.add("model", model);
        return data;
    }
}
