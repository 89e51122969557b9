// Part of the in-process backend (see Backend): handlers by API name (ignoring case) and version.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Registry {
    private final Map<String, List<ApiHandler>> handlers = new ConcurrentHashMap<>();

    public synchronized void add(ApiHandler handler) {
        handlers.computeIfAbsent(handler.api().toLowerCase(Locale.ROOT), k -> new ArrayList<>()).add(handler);
    }

    /** The handler for exactly this version, else one for any version, else null. */
    public ApiHandler find(String api, String version) {
        List<ApiHandler> list = api == null ? null : handlers.get(api.toLowerCase(Locale.ROOT));
        if (list == null) {
            return null;
        }
        ApiHandler any = null;
        for (ApiHandler handler : list) {
            if (handler.version().equalsIgnoreCase(version)) {
                return handler;
            }
            if ("*".equals(handler.version())) {
                any = handler;
            }
        }
        return any;
    }
}
