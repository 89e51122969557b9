// In-process backend handler (see backend.Handlers) of the auto sign-in API. Request data:
// {"token"}: the auto sign-in token of an earlier sign-in. A known token ends its session and
// answers a new one for the same user; an unknown one fails.
package backend.handlers;

import backend.ApiCall;
import backend.ApiHandler;
import backend.Catalog;
import backend.ServerState;

public class AutoLoginHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.user.login.sdk.autoLogin";
    }

    @Override
    public Object handle(ApiCall call) {
        ServerState.Session old = call.server.sessionByToken(call.str("token", ""));
        Catalog.User user = old == null ? null : call.server.user(old.userId);
        if (user == null) {
            return LoginAnswers.fail(LoginAnswers.CODE_TOKEN_INVALID, "Please sign in again");
        }
        call.server.closeSession(old.sid);
        return LoginAnswers.success(user, call.server.openSession(user.userId), "autoLogin");
    }
}
