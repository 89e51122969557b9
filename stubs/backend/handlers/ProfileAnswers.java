// In-process backend (see backend.Handlers), profile part: the signed-in user's profile as the
// profile page reads it ("returnValue": fullName, gender MALE/FEMALE, birthday yyyy-MM-dd,
// avatar), from the users data file with the user's own changes over it.
package backend.handlers;

import com.google.gson.JsonObject;

import backend.ApiCall;
import backend.ApiException;
import backend.Catalog;
import backend.ServerState;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ProfileAnswers {
    static final String KEY = "profile";

    private ProfileAnswers() {
    }

    /** The user's changes over the data file (name, gender, birthday, avatar). */
    static Map<String, String> changes(ApiCall call) throws ApiException {
        ServerState.UserState state = call.userState();
        return state.get(KEY, ConcurrentHashMap::new);
    }

    static JsonObject profile(ApiCall call) throws ApiException {
        Catalog.User user = call.requireUser();
        Map<String, String> changes = changes(call);
        JsonObject value = new JsonObject();
        value.addProperty("userId", user.userId);
        value.addProperty("loginId", user.loginId);
        value.addProperty("email", user.email);
        value.addProperty("fullName", changes.getOrDefault("name", user.nick));
        String gender = changes.getOrDefault("gender", gender(user.gender));
        if (gender != null) {
            value.addProperty("gender", gender);
        }
        value.addProperty("birthday", changes.getOrDefault("birthday", user.birthday == null ? "" : user.birthday));
        value.addProperty("avatar", changes.getOrDefault("avatar", user.avatar == null ? "" : user.avatar));
        return value;
    }

    /** The data file writes M/F; the app reads MALE/FEMALE. */
    static String gender(String gender) {
        if (gender == null) {
            return null;
        }
        switch (gender.trim().toUpperCase()) {
            case "M":
            case "MALE":
                return "MALE";
            case "F":
            case "FEMALE":
                return "FEMALE";
            default:
                return null;
        }
    }

    static JsonObject answer(JsonObject value) {
        JsonObject answer = new JsonObject();
        answer.add("returnValue", value);
        return answer;
    }
}
