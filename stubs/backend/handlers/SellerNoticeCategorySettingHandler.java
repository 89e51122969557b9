// In-process backend handler (see backend.Handlers) that turns one of the seller's notice
// categories on or off. Request: {categoryCode, needNotice: "1"|"0"}. Signed-in sellers only; an
// unknown category is FAIL_BIZ_CATEGORY_NOT_FOUND, another needNotice a parameter error. Answer:
// {result: true}.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

import com.google.gson.JsonObject;

public class SellerNoticeCategorySettingHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.alibaba.iopnotify.category.setting";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        String code = call.requireStr("categoryCode");
        String value = call.requireStr("needNotice");
        if (!"1".equals(value) && !"0".equals(value)) {
            throw ApiException.param("needNotice");
        }
        if (SellerNotices.category(code) == null) {
            throw ApiException.biz("CATEGORY_NOT_FOUND", "No such notice category");
        }
        SellerNotices.switches(Sellers.state(call)).put(code, "1".equals(value));
        JsonObject data = new JsonObject();
        data.addProperty("result", true);
        return data;
    }
}
