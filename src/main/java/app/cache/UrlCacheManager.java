package app.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory cache of urls resolved during this run (a picture message's local file and resolved
 * image url, keyed by the picture's stored key and a suffix).
 */
public class UrlCacheManager {
    private static final UrlCacheManager INSTANCE = new UrlCacheManager();

    private final Map<String, String> urls = new ConcurrentHashMap<>();

    public static UrlCacheManager getInstance() {
        return INSTANCE;
    }

    public String get(String key) {
        return key == null ? null : urls.get(key);
    }

    public void put(String key, String url) {
        if (key != null && url != null) {
            urls.put(key, url);
        }
    }
}
