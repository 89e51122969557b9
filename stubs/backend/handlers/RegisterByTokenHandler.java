// In-process backend handler (see backend.Handlers) of the registration API that makes the account.
// Request data: "tokenInfo" {"username", "password", "token", "tokenType"}: the token a checked code
// gave (RegisterCodes). An unknown or used token, a token of an address that already has an account,
// an empty name or password, or a name another account has are refused. Otherwise the account is made
// under the name with the checked phone number or e-mail address, and the token is used up.
package backend.handlers;

import com.google.gson.JsonObject;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;
import backend.Catalog;

public class RegisterByTokenHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.user.register.sdk.registerByToken";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        JsonObject tokenInfo = call.obj("tokenInfo");
        String token = RegisterVerifySmsCodeHandler.text(tokenInfo, "token");
        String username = RegisterVerifySmsCodeHandler.text(tokenInfo, "username");
        String password = RegisterVerifySmsCodeHandler.text(tokenInfo, "password");
        RegisterCodes.Verified verified = RegisterCodes.verified(call.server, token);
        if (verified == null || verified.existingUserId != null) {
            return LoginAnswers.fail(LoginAnswers.CODE_TOKEN_INVALID, "Your verification has expired, please start again");
        }
        if (username.isEmpty() || password.isEmpty()) {
            return LoginAnswers.fail(LoginAnswers.CODE_BAD_INPUT, "Enter a name and a password");
        }
        if (call.server.findUser(username) != null) {
            return LoginAnswers.fail(RegisterCodes.CODE_NAME_TAKEN, "This name is already taken");
        }
        Catalog.User user = call.server.createUser(username);
        user.phone = verified.phone;
        if (verified.email != null) {
            user.email = verified.email;
        }
        RegisterCodes.useToken(call.server, token);
        JsonObject value = new JsonObject();
        value.addProperty("continueLoginToken", token);
        return RegisterCodes.success(value);
    }
}
