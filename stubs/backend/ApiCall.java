// Part of the in-process backend (see Backend): one call as a handler sees it: API name and
// version, headers, the request data (the JSON object the app sent as "data"), the signed-in user
// (from the session the request carries) and the server's state and data files.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

public final class ApiCall {
    public final String api;
    public final String version;
    public final String method;
    public final Map<String, String> headers;
    public final Map<String, String> query;
    public final JsonObject data;
    public final ServerState server;
    public final Catalog catalog;
    public final ServerState.Session session;

    ApiCall(String api, String version, String method, Map<String, String> headers, Map<String, String> query,
            JsonObject data, ServerState server, Catalog catalog, ServerState.Session session) {
        this.api = api;
        this.version = version;
        this.method = method;
        this.headers = headers;
        this.query = query;
        this.data = data;
        this.server = server;
        this.catalog = catalog;
        this.session = session;
    }

    public String header(String name) {
        return headers.get(name);
    }

    public boolean has(String key) {
        JsonElement e = data.get(key);
        return e != null && !e.isJsonNull();
    }

    /** The parameter as text (objects and arrays as their JSON), or def when absent. */
    public String str(String key, String def) {
        JsonElement e = data.get(key);
        if (e == null || e.isJsonNull()) {
            return def;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public String str(String key) {
        return str(key, null);
    }

    /** The parameter as non-empty text, else a parameter error. */
    public String requireStr(String key) throws ApiException {
        String value = str(key, null);
        if (value == null || value.trim().isEmpty()) {
            throw ApiException.param(key);
        }
        return value;
    }

    public long num(String key, long def) throws ApiException {
        String value = str(key, null);
        if (value == null || value.isEmpty()) {
            return def;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw ApiException.param(key);
        }
    }

    public boolean bool(String key, boolean def) {
        String value = str(key, null);
        return value == null ? def : Boolean.parseBoolean(value.trim());
    }

    /** The parameter as an object, whether sent as an object or as a JSON string; null when absent. */
    public JsonObject obj(String key) throws ApiException {
        JsonElement e = parsed(key);
        if (e == null) {
            return null;
        }
        if (!e.isJsonObject()) {
            throw ApiException.param(key);
        }
        return e.getAsJsonObject();
    }

    /** The parameter as an array, whether sent as an array or as a JSON string; null when absent. */
    public JsonArray array(String key) throws ApiException {
        JsonElement e = parsed(key);
        if (e == null) {
            return null;
        }
        if (!e.isJsonArray()) {
            throw ApiException.param(key);
        }
        return e.getAsJsonArray();
    }

    private JsonElement parsed(String key) throws ApiException {
        JsonElement e = data.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            try {
                return JsonParser.parseString(e.getAsString());
            } catch (RuntimeException ex) {
                throw ApiException.param(key);
            }
        }
        return e;
    }

    /** The signed-in user, or null. */
    public Catalog.User user() {
        return session == null ? null : server.user(session.userId);
    }

    /** The signed-in user, else FAIL_SYS_SESSION_EXPIRED (the gateway then asks the app to sign in). */
    public Catalog.User requireUser() throws ApiException {
        Catalog.User user = user();
        if (user == null) {
            throw new ApiException("FAIL_SYS_SESSION_EXPIRED", "Session expired");
        }
        return user;
    }

    /** The signed-in user's own state, else FAIL_SYS_SESSION_EXPIRED. */
    public ServerState.UserState userState() throws ApiException {
        return server.userState(requireUser().userId);
    }
}
