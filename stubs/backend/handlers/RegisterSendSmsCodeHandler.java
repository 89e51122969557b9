// In-process backend handler (see backend.Handlers) of the registration API that sends a code to a
// phone number. Request data: "info" {"mobileNum", "countryCode", "mobileAreaCode"}. The code goes to
// the number (RegisterCodes); the answer says it was sent ({"sendSmsResult": "true"}).
package backend.handlers;

import com.google.gson.JsonObject;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

public class RegisterSendSmsCodeHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.user.register.sdk.send.smscode";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        JsonObject info = call.obj("info");
        String mobile = info == null || !info.has("mobileNum") ? "" : info.get("mobileNum").getAsString().trim();
        if (mobile.isEmpty()) {
            return LoginAnswers.fail(LoginAnswers.CODE_BAD_INPUT, "Enter your phone number");
        }
        RegisterCodes.send(call.server, mobile);
        JsonObject value = new JsonObject();
        value.addProperty("sendSmsResult", "true");
        return RegisterCodes.success(value);
    }
}
