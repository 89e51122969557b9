// In-process backend handler (see backend.Handlers) of the password sign-in API. Request data:
// {"loginId", "password"}. Any non-empty account name with a non-empty password signs in: as the
// user the name belongs to (account name, email, phone or nick), or as a new user made for a name
// never seen. The answer carries a new session (LoginAnswers).
package backend.handlers;

import backend.ApiCall;
import backend.ApiHandler;
import backend.Catalog;
import backend.ServerState;

public class PwdLoginHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.user.login.sdk.pwdLogin";
    }

    @Override
    public Object handle(ApiCall call) {
        String loginId = call.str("loginId", "").trim();
        String password = call.str("password", "");
        if (loginId.isEmpty()) {
            return LoginAnswers.fail(LoginAnswers.CODE_BAD_INPUT, "Enter your account name");
        }
        if (password.isEmpty()) {
            return LoginAnswers.fail(LoginAnswers.CODE_BAD_INPUT, "Enter your password");
        }
        Catalog.User user = call.server.findUser(loginId);
        if (user == null) {
            user = call.server.createUser(loginId);
        }
        ServerState.Session session = call.server.openSession(user.userId);
        return LoginAnswers.success(user, session, "pwdLogin");
    }
}
