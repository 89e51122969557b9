// In-process backend handler (see backend.Handlers) of the splash material list API. The server's
// materials come from the data file splash.json, kept as shared server state (a list of material
// objects that can change while the server runs). The answer's data is {"splashDatas": [...]}: the
// materials still running at the server's clock (expireTime 0 or later than now), in the shape of
// MaterialData.
package backend.handlers;

import backend.ApiCall;
import backend.ApiHandler;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SplashDataListHandler implements ApiHandler {
    public static final String MATERIALS = "splash.materials";

    @Override
    public String api() {
        return "mtop.ovs.interaction.splash.data.list";
    }

    @Override
    public Object handle(ApiCall call) {
        List<JsonObject> materials = call.server.shared(MATERIALS, SplashDataListHandler::load);
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (JsonObject m : materials) {
            long expire = m.has("expireTime") ? m.get("expireTime").getAsLong() : 0L;
            if (expire <= 0 || expire > now) {
                list.add(m.deepCopy());
            }
        }
        JsonObject data = new JsonObject();
        data.add("splashDatas", list);
        return data;
    }

    public static List<JsonObject> load() {
        List<JsonObject> out = new CopyOnWriteArrayList<>();
        try (InputStream in = SplashDataListHandler.class.getResourceAsStream("/backend/splash.json")) {
            if (in == null) {
                throw new IllegalStateException("backend data file missing: splash.json");
            }
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement e : JsonParser.parseReader(reader).getAsJsonArray()) {
                    list.add(e.getAsJsonObject());
                }
                out.addAll(list);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("backend data file unreadable: splash.json", e);
        }
        return out;
    }
}
