// In-process backend handler (see backend.Handlers) that names the seller's chat admin. Request:
// {master_user_id}: one of the seller's staff accounts (else FAIL_BIZ_NOT_STAFF); an admin named
// before stays (FAIL_BIZ_ADMIN_EXISTS). Signed-in sellers only. Answer: {result: true}.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

import com.google.gson.JsonObject;

public class SellerAdminAccountInitHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.lazada.lsms.im.adminaccount.initData";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        Sellers.Seller seller = Sellers.require(call);
        long id = call.num("master_user_id", 0);
        boolean staff = false;
        for (Sellers.Staff s : seller.staff) {
            staff |= s.userId == id;
        }
        if (!staff) {
            throw ApiException.biz("NOT_STAFF", "Not a staff account of this shop");
        }
        if (Sellers.state(call).peek("sellerChatAdmin") != null) {
            throw ApiException.biz("ADMIN_EXISTS", "The shop has a chat admin");
        }
        Sellers.state(call).put("sellerChatAdmin", id);
        JsonObject data = new JsonObject();
        data.addProperty("result", true);
        return data;
    }
}
