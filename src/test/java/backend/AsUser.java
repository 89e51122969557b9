package backend;

import com.google.gson.JsonParser;

import java.util.Collections;

/** Calls a backend handler as the running app's backend would for a signed-in user (tests' seeding). */
public final class AsUser {
    private AsUser() {
    }

    public static Object call(String loginId, ApiHandler handler, String data) throws ApiException {
        ServerState server = Backend.get().state();
        ServerState.Session session = server.openSession(server.findUser(loginId).userId);
        return handler.handle(new ApiCall(handler.api(), "1.0", "POST", Collections.emptyMap(), Collections.emptyMap(),
                JsonParser.parseString(data).getAsJsonObject(), server, Catalog.get(), session));
    }
}
