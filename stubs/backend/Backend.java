// The in-process backend: the server the RPC gateway stand-in (mtopsdk.*) talks to on this
// machine. No host written in the app is ever connected to: the gateway's call factory hands each
// network request to serve(), which reads the API name and version from the URL path
// ("/gw/<api>/<version>/"), the "data" form field or query parameter (a JSON object), and the
// session header ("x-sid"); dispatches to the handler registered for the API (see Handlers for how
// a part adds one); and answers with the gateway's envelope
// {"api", "v", "ret": ["CODE::message"], "data": {...}}.
// State (ServerState) lasts as long as the running Application; a new Application starts afresh.
package backend;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import mtopsdk.network.domain.Request;
import mtopsdk.network.domain.Response;

public final class Backend {
    public static final String TAG = "Backend";
    private static final Backend INSTANCE = new Backend();

    private final Gson gson = new Gson();
    private final Registry registry = new Registry();
    private volatile ServerState state;
    private volatile Object application;

    private Backend() {
        Handlers.registerAll(registry);
    }

    public static Backend get() {
        return INSTANCE;
    }

    /** The server state of the running Application (made afresh for a new one). */
    public synchronized ServerState state() {
        Object app = currentApplication();
        if (state == null || app != application) {
            application = app;
            state = new ServerState(Catalog.get());
        }
        return state;
    }

    private static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public Response serve(Request request) {
        String path = request.url;
        int scheme = path.indexOf("://");
        int slash = path.indexOf('/', scheme < 0 ? 0 : scheme + 3);
        path = slash < 0 ? "/" : path.substring(slash);
        String queryString = null;
        int q = path.indexOf('?');
        if (q >= 0) {
            queryString = path.substring(q + 1);
            path = path.substring(0, q);
        }
        String[] parts = path.split("/");
        // "", "gw", api, version
        if (parts.length < 4 || !"gw".equals(parts[1])) {
            return answer(request, 404, null, null, "FAIL_SYS_API_NOT_FOUNDED", "API not found", null);
        }
        String api = decode(parts[2]);
        String version = decode(parts[3]);
        Map<String, String> params = parseForm(queryString);
        Map<String, String> query = Collections.unmodifiableMap(new HashMap<>(params));
        if (request.body != null && request.body.length > 0) {
            params.putAll(parseForm(new String(request.body, StandardCharsets.UTF_8)));
        }
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, String> entry : request.headers.entrySet()) {
            headers.put(entry.getKey().toLowerCase(Locale.ROOT), entry.getValue());
        }
        ApiHandler handler = registry.find(api, version);
        if (handler == null) {
            Log.w(TAG, api + " " + version + ": no handler");
            return answer(request, 200, api, version, "FAIL_SYS_API_NOT_FOUNDED", "API not found", null);
        }
        JsonObject data;
        try {
            String raw = params.get("data");
            JsonElement parsed = raw == null || raw.isEmpty() ? new JsonObject() : JsonParser.parseString(raw);
            data = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            data = null;
        }
        if (data == null) {
            return answer(request, 200, api, version, "FAIL_SYS_PARAMINVALID_ERROR", "Request data is no JSON object", null);
        }
        ServerState server = state();
        ServerState.Session session = server.session(headers.get("x-sid"));
        ApiCall call = new ApiCall(api, version, request.method, Collections.unmodifiableMap(headers), query, data,
                server, Catalog.get(), session);
        try {
            Object result = handler.handle(call);
            Log.i(TAG, api + " " + version + " user=" + (session == null ? "-" : session.userId) + ": SUCCESS");
            return answer(request, 200, api, version, "SUCCESS", "ok", result);
        } catch (ApiException e) {
            Log.i(TAG, api + " " + version + " user=" + (session == null ? "-" : session.userId) + ": " + e.code);
            return answer(request, 200, api, version, e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            Log.e(TAG, api + " " + version + ": handler failed", e);
            return answer(request, 200, api, version, "FAIL_SYS_SERVICE_INNER_FAULT", "Service fault", null);
        }
    }

    private Response answer(Request request, int status, String api, String version, String code, String message,
                            Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("api", api);
        envelope.addProperty("v", version);
        com.google.gson.JsonArray ret = new com.google.gson.JsonArray();
        ret.add(code + "::" + message);
        envelope.add("ret", ret);
        JsonElement body = data == null ? new JsonObject()
                : data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data);
        envelope.add("data", body == null ? JsonNull.INSTANCE : body);
        Map<String, List<String>> headers = new HashMap<>();
        headers.put("content-type", Collections.singletonList("application/json;charset=UTF-8"));
        return new Response(request, status, status == 200 ? "OK" : "Not Found", headers,
                envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return map;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            } else if (!pair.isEmpty()) {
                map.put(decode(pair), "");
            }
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
