// Stand-in for the popup-layer SDK's request cache (poplayer.core.impl.request.cache): the requests being
// shown on a floating table, by trace id. The popups here are web layers over the page, so none is kept.
package poplayer.core.impl.request.cache;

import com.alibaba.poplayer.layermanager.PopRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PopRequestCache {
    private static final PopRequestCache INSTANCE = new PopRequestCache();
    private final Map<String, PopRequest> requests = new ConcurrentHashMap<>();

    private PopRequestCache() {
    }

    public static PopRequestCache getInstance() {
        return INSTANCE;
    }

    public PopRequest findByTraceId(String traceId) {
        return traceId == null ? null : requests.get(traceId);
    }
}
