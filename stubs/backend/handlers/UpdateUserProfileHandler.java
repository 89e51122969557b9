// In-process backend handler (see backend.Handlers) of the profile save API. Request data: any of
// "name", "gender" (MALE or FEMALE), "birthday" (yyyy-MM-dd, not in the future) and "avatar" (an
// address the upload API gave); the ones sent replace the user's values. Answers the new profile.
package backend.handlers;

import backend.ApiCall;
import backend.ApiException;
import backend.ApiHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class UpdateUserProfileHandler implements ApiHandler {
    @Override
    public String api() {
        return "mtop.global.user.manage.sdk.updateUserProfile";
    }

    @Override
    public Object handle(ApiCall call) throws ApiException {
        Map<String, String> changes = ProfileAnswers.changes(call);
        String name = call.str("name");
        String gender = call.str("gender");
        String birthday = call.str("birthday");
        String avatar = call.str("avatar");
        if (name == null && gender == null && birthday == null && avatar == null) {
            throw ApiException.biz("NOTHING_TO_SAVE", "Nothing to save");
        }
        if (name != null) {
            if (name.trim().isEmpty() || name.trim().length() > 64) {
                throw ApiException.biz("NAME_INVALID", "Enter a name of 1 to 64 characters");
            }
            changes.put("name", name.trim());
        }
        if (gender != null) {
            String value = ProfileAnswers.gender(gender);
            if (value == null) {
                throw ApiException.param("gender");
            }
            changes.put("gender", value);
        }
        if (birthday != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            format.setLenient(false);
            try {
                Date date = format.parse(birthday);
                if (date.after(new Date())) {
                    throw ApiException.biz("BIRTHDAY_INVALID", "The birthday cannot be in the future");
                }
            } catch (ParseException e) {
                throw ApiException.param("birthday");
            }
            changes.put("birthday", birthday);
        }
        if (avatar != null) {
            if (!UploadImageHandler.isUploaded(call, avatar)) {
                throw ApiException.biz("AVATAR_UNKNOWN", "Upload the picture first");
            }
            changes.put("avatar", avatar);
        }
        return ProfileAnswers.answer(ProfileAnswers.profile(call));
    }
}
