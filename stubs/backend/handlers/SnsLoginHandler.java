// In-process backend handler (see backend.Handlers) of the social sign-in API. Request data:
// {"snsType", "userId", "token", "email"}: what a social platform's SDK answered for its account (the
// platforms that answer only a token are told apart by it). An account of a platform with a token signs
// in: as the user that platform account was first seen as, or as a new user made for it (named
// "<platform>:<platform user id>", with the e-mail the platform gave).
// The answer carries a new session (LoginAnswers).
package backend.handlers;

import java.util.Locale;

import backend.ApiCall;
import backend.ApiHandler;
import backend.Catalog;
import backend.ServerState;

public class SnsLoginHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.user.login.sdk.snsLogin";
    }

    @Override
    public Object handle(ApiCall call) {
        String snsType = call.str("snsType", "").trim().toLowerCase(Locale.ROOT);
        String snsUserId = call.str("userId", "").trim();
        String token = call.str("token", "");
        if (snsType.isEmpty()) {
            return LoginAnswers.fail(LoginAnswers.CODE_BAD_INPUT, "The platform gave no account");
        }
        if (token.isEmpty()) {
            return LoginAnswers.fail(LoginAnswers.CODE_TOKEN_INVALID, "The platform's sign-in was not confirmed");
        }
        String loginId = snsType + ":" + (snsUserId.isEmpty() ? token : snsUserId);
        Catalog.User user = call.server.findUser(loginId);
        if (user == null) {
            user = call.server.createUser(loginId);
            String email = call.str("email", "").trim();
            if (!email.isEmpty() && call.server.findUser(email) == null) {
                user.email = email;
            }
        }
        ServerState.Session session = call.server.openSession(user.userId);
        return LoginAnswers.success(user, session, "snsLogin");
    }
}
