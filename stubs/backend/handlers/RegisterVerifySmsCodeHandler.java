// In-process backend handler (see backend.Handlers) of the registration API that checks the code sent
// to a phone number. Request data: "info" {"mobileNum", "checkCode"}. A code that is not the one last
// sent to the number is refused; the right one is used up and gives a registration token
// ("continueLoginToken"): with "SAME_PERSON" when the number already belongs to an account, else
// "SUCCESS".
package backend.handlers;

import com.google.gson.JsonObject;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;
import backend.Catalog;

public class RegisterVerifySmsCodeHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.user.register.sdk.verify.smscode";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        JsonObject info = call.obj("info");
        String mobile = text(info, "mobileNum");
        if (mobile.isEmpty()) {
            return LoginAnswers.fail(LoginAnswers.CODE_BAD_INPUT, "Enter your phone number");
        }
        if (!RegisterCodes.check(call.server, mobile, text(info, "checkCode"))) {
            return LoginAnswers.fail(RegisterCodes.CODE_WRONG_CODE, "The verification code is wrong or has expired");
        }
        Catalog.User owner = RegisterCodes.owner(call.server, mobile);
        String token = RegisterCodes.issueToken(call.server,
                new RegisterCodes.Verified(mobile, null, owner == null ? null : owner.userId));
        JsonObject value = new JsonObject();
        value.addProperty("continueLoginToken", token);
        JsonObject answer = RegisterCodes.success(value);
        if (owner != null) {
            answer.addProperty("actionType", "SAME_PERSON");
        }
        return answer;
    }

    static String text(JsonObject info, String key) {
        return info == null || !info.has(key) || info.get(key).isJsonNull() ? "" : info.get(key).getAsString().trim();
    }
}
