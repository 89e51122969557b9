// Part of the in-process backend's registration handlers (see backend.Handlers): the codes sent to a
// phone number or e-mail address that starts a registration (what the user would read in the SMS or
// the mail; one code per address, the last one sent counts, used once), and the registration tokens a
// checked code gives (for the address, and the user it already belongs to, if any).
package backend.handlers;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

import com.google.gson.JsonObject;

import backend.Catalog;
import backend.ServerState;

public final class RegisterCodes {
    static final int CODE_WRONG_CODE = 1003;
    static final int CODE_NAME_TAKEN = 1004;

    private static final String CODES = "register.codes";
    private static final String TOKENS = "register.tokens";

    /** What a registration token was given for. */
    static final class Verified {
        final String phone;
        final String email;
        final String existingUserId;

        Verified(String phone, String email, String existingUserId) {
            this.phone = phone;
            this.email = email;
            this.existingUserId = existingUserId;
        }
    }

    private RegisterCodes() {
    }

    private static Map<String, String> codes(ServerState server) {
        return server.shared(CODES, ConcurrentHashMap::new);
    }

    private static Map<String, Verified> tokens(ServerState server) {
        return server.shared(TOKENS, ConcurrentHashMap::new);
    }

    private static String key(String address) {
        return address.trim().replace(" ", "").toLowerCase(Locale.ROOT);
    }

    /** Sends a new six-digit code to the address. */
    static void send(ServerState server, String address) {
        codes(server).put(key(address), String.format(Locale.ROOT, "%06d", ThreadLocalRandom.current().nextInt(1000000)));
    }

    /** The code last sent to a phone number or e-mail address and not used yet, or null. */
    public static String sentTo(ServerState server, String address) {
        return address == null ? null : codes(server).get(key(address));
    }

    /** Uses up the code when it is the one sent to the address; true then. */
    static boolean check(ServerState server, String address, String code) {
        return code != null && codes(server).remove(key(address), code.trim());
    }

    static String issueToken(ServerState server, Verified verified) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens(server).put(token, verified);
        return token;
    }

    static Verified verified(ServerState server, String token) {
        return token == null ? null : tokens(server).get(token);
    }

    static void useToken(ServerState server, String token) {
        tokens(server).remove(token);
    }

    /** A successful answer of the sign-in SDK's shape with this return value. */
    static JsonObject success(JsonObject returnValue) {
        JsonObject answer = new JsonObject();
        answer.addProperty("actionType", "SUCCESS");
        answer.addProperty("code", LoginAnswers.CODE_SUCCESS);
        answer.add("returnValue", returnValue);
        return answer;
    }

    /** The user who already has this phone number or e-mail address, or null. */
    static Catalog.User owner(ServerState server, String address) {
        Catalog.User user = server.findUser(address);
        if (user == null) {
            return null;
        }
        String k = key(address);
        return k.equals(key(String.valueOf(user.phone))) || k.equals(key(String.valueOf(user.email))) ? user : null;
    }
}
