// In-process backend handler (see backend.Handlers) of the sign-in SDK's account profile API
// (account security screen). Signed in only. Answer: {actionType: SUCCESS, returnValue: {phone,
// phonePrefixCode, email}} of the signed-in user; a phone kept as "code-number" is split, any other
// phone takes the user's calling code (phoneCode), else that of the site this backend serves (Taiwan).
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;
import backend.Catalog;

import com.google.gson.JsonObject;

public class AccountProfileHandler implements ApiHandler {
    private static final String SITE_PHONE_CODE = "886";

    @Override
    public String api() {
        return "mtop.global.user.account.sdk.queryProfile";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        Catalog.User user = call.requireUser();
        JsonObject value = new JsonObject();
        String phone = user.phone;
        if (phone != null && phone.contains("-")) {
            value.addProperty("phonePrefixCode", "+" + phone.substring(0, phone.indexOf('-')));
            value.addProperty("phone", phone.substring(phone.indexOf('-') + 1));
        } else {
            if (phone != null) {
                value.addProperty("phonePrefixCode", "+" + (user.phoneCode != null ? user.phoneCode : SITE_PHONE_CODE));
            }
            value.addProperty("phone", phone);
        }
        value.addProperty("email", user.email);
        JsonObject data = new JsonObject();
        data.addProperty("code", 3000);
        data.addProperty("actionType", "SUCCESS");
        data.add("returnValue", value);
        return data;
    }
}
