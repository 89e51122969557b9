// In-process backend handler (see backend.Handlers) of the registration API that checks the code sent
// to an e-mail address. Request data: "info" {"email", "checkCode"}. As for a phone number
// (RegisterVerifySmsCodeHandler): a wrong code is refused, the right one gives a registration token,
// with "SAME_PERSON" when the address already belongs to an account.
package backend.handlers;

import com.google.gson.JsonObject;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;
import backend.Catalog;

public class RegisterVerifyEmailCodeHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.user.register.sdk.verify.emailcode";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        JsonObject info = call.obj("info");
        String email = RegisterVerifySmsCodeHandler.text(info, "email");
        if (email.isEmpty()) {
            return LoginAnswers.fail(LoginAnswers.CODE_BAD_INPUT, "Enter your e-mail address");
        }
        if (!RegisterCodes.check(call.server, email, RegisterVerifySmsCodeHandler.text(info, "checkCode"))) {
            return LoginAnswers.fail(RegisterCodes.CODE_WRONG_CODE, "The verification code is wrong or has expired");
        }
        Catalog.User owner = RegisterCodes.owner(call.server, email);
        String token = RegisterCodes.issueToken(call.server,
                new RegisterCodes.Verified(null, email, owner == null ? null : owner.userId));
        JsonObject value = new JsonObject();
        value.addProperty("continueLoginToken", token);
        JsonObject answer = RegisterCodes.success(value);
        if (owner != null) {
            answer.addProperty("actionType", "SAME_PERSON");
        }
        return answer;
    }
}
