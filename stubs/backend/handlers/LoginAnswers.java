// Part of the in-process backend's sign-in handlers: the sign-in SDK's answer shape,
// {"actionType": "SUCCESS"|"FAIL", "code", "message", "returnValue": {...}}, and the session
// values a successful sign-in returns (read by LoginController.pwdLogin).
package backend.handlers;

import com.google.gson.JsonObject;

import backend.Catalog;
import backend.ServerState;

final class LoginAnswers {
    static final int CODE_SUCCESS = 3000;
    static final int CODE_BAD_INPUT = 1001;
    static final int CODE_TOKEN_INVALID = 1002;

    private LoginAnswers() {
    }

    static JsonObject success(Catalog.User user, ServerState.Session session, String loginType) {
        JsonObject value = new JsonObject();
        value.addProperty("hid", user.userId);
        value.addProperty("sid", session.sid);
        value.addProperty("nick", user.nick);
        value.addProperty("headPicLink", user.avatar);
        value.addProperty("showLoginId", user.loginId);
        value.addProperty("email", user.email);
        value.addProperty("autoLoginToken", session.autoLoginToken);
        value.addProperty("expires", session.expiresAt);
        value.addProperty("loginType", loginType);
        JsonObject answer = new JsonObject();
        answer.addProperty("actionType", "SUCCESS");
        answer.addProperty("code", CODE_SUCCESS);
        answer.addProperty("message", "Signed in as " + user.nick);
        answer.add("returnValue", value);
        return answer;
    }

    static JsonObject fail(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("actionType", "FAIL");
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        return answer;
    }
}
