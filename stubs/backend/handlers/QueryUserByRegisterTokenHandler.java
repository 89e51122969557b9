// In-process backend handler (see backend.Handlers) of the registration API that names the account a
// checked phone number or e-mail address already belongs to. Request data: "tokenInfo" {"token",
// "tokenType"}: the token the code check answered with "SAME_PERSON". Answer: {"username", "avatar",
// "token"}; an unknown token, or one of an address with no account, is refused.
package backend.handlers;

import com.google.gson.JsonObject;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;
import backend.Catalog;

public class QueryUserByRegisterTokenHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.user.query.sdk.queryUserByRegisterToken";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        String token = RegisterVerifySmsCodeHandler.text(call.obj("tokenInfo"), "token");
        RegisterCodes.Verified verified = RegisterCodes.verified(call.server, token);
        Catalog.User user = verified == null ? null : call.server.user(verified.existingUserId);
        if (user == null) {
            return LoginAnswers.fail(LoginAnswers.CODE_TOKEN_INVALID, "Your verification has expired, please start again");
        }
        JsonObject value = new JsonObject();
        value.addProperty("username", user.nick);
        value.addProperty("avatar", user.avatar);
        value.addProperty("token", token);
        return RegisterCodes.success(value);
    }
}
