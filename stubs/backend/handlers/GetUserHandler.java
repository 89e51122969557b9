// In-process backend handler (see backend.Handlers) of the profile page's user API: the signed-in
// user's profile (ProfileAnswers).
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

public class GetUserHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.user.manage.sdk.getUser";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        return ProfileAnswers.answer(ProfileAnswers.profile(call));
    }
}
