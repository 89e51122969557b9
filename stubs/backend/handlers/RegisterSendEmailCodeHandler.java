// In-process backend handler (see backend.Handlers) of the registration API that sends a code to an
// e-mail address. Request data: "info" {"email", ...}. The code goes to the address (RegisterCodes);
// the answer says it was sent ({"sendSmsResult": "true"}).
package backend.handlers;

import com.google.gson.JsonObject;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

public class RegisterSendEmailCodeHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.user.register.sdk.send.emailcode";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        String email = RegisterVerifySmsCodeHandler.text(call.obj("info"), "email");
        if (!email.contains("@")) {
            return LoginAnswers.fail(LoginAnswers.CODE_BAD_INPUT, "Enter your e-mail address");
        }
        RegisterCodes.send(call.server, email);
        JsonObject value = new JsonObject();
        value.addProperty("sendSmsResult", "true");
        return RegisterCodes.success(value);
    }
}
