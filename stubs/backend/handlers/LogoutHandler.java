// In-process backend handler (see backend.Handlers) of the sign-out API: ends the session the
// request carries. Answers whether there was one to end.
package backend.handlers;

import com.google.gson.JsonObject;

import backend.ApiCall;
import backend.ApiHandler;

public class LogoutHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.user.login.sdk.logout";
    }

    @Override
    public Object handle(ApiCall call) {
        boolean closed = call.session != null;
        if (closed) {
            call.server.closeSession(call.session.sid);
        }
        JsonObject value = new JsonObject();
        value.addProperty("closed", closed);
        JsonObject answer = new JsonObject();
        answer.addProperty("actionType", "SUCCESS");
        answer.addProperty("code", LoginAnswers.CODE_SUCCESS);
        answer.add("returnValue", value);
        return answer;
    }
}
