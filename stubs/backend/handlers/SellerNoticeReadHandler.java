// In-process backend handler (see backend.Handlers) of a seller notice read on the device (its
// notification's read command): the notice leaves its category's unread count once
// (SellerNoticeCategories). Request: {categoryCode, msgId, gmtCreate}. An unknown category is
// FAIL_BIZ_CATEGORY_NOT_FOUND, a notice not of that category a parameter error. Answer:
// {result: true, unread: the category's unread count}.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;
import backend.ServerState;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SellerNoticeReadHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.alibaba.iopnotify.message.read";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        String code = call.requireStr("categoryCode");
        if (SellerNotices.category(code) == null) {
            throw ApiException.biz("CATEGORY_NOT_FOUND", "No such notice category");
        }
        String msgId = call.requireStr("msgId");
        boolean found = false;
        for (SellerNotices.Notice n : SellerNotices.data().notices) {
            found |= n.msgId.equals(msgId) && n.categoryCode.equals(code);
        }
        if (!found) {
            throw ApiException.param("msgId");
        }
        ServerState.UserState state = Sellers.state(call);
        Map<String, Integer> unread = SellerNoticeCategories.unread(state);
        Set<String> read = state.get("seller_notice_read", HashSet::new);
        if (read.add(msgId)) {
            unread.put(code, Math.max(unread.get(code) - 1, 0));
        }
        JsonObject data = new JsonObject();
        data.addProperty("result", true);
        data.addProperty("unread", unread.get(code));
        return data;
    }
}
