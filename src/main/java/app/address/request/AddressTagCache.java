package app.address.request;

import android.text.TextUtils;
import android.util.LruCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Make current active address tag cache
 */
public final class AddressTagCache {
    /**
     * Holds at most two sites. Initializing a third evicts the least recently used site's tag map.
     */
    public LruCache<String, Map<String, Boolean>> cache = new LruCache<>(2);

    public static AddressTagCache getInstance() {
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        public static AddressTagCache instance = new AddressTagCache();

        public static AddressTagCache getInstance() {
            return instance;
        }
    }

    /**
     * Initialize the cache object for siteId
     * @param site site key
     */
    public void initTagCache(String site) {

        if(!TextUtils.isEmpty(site)) {
            // Replaces any existing map for the site, so its earlier tags are lost.
            cache.put(site, new HashMap<String, Boolean>(4));
        }
    }

    public void removeTagCache(String key) {
        cache.remove(key);
    }

    /**
     * Replace the entries of the site's cache object with the given key
     * @param site site
     * @param key Tag key
     * @param value Value stored for the tag
     */
    public void updateTagCache(String site, String key, boolean value) {
        if(!TextUtils.isEmpty(site) && !TextUtils.isEmpty(key)) {
            Map<String, Boolean> tagMap = cache.get(site);

            if(tagMap != null) {
                // Clearing first keeps one tag per site. After updateTagCache(s, "a", true),
                // isTagDismissed(s, "b") is false. Nothing happens if the site was never
                // initialized or was evicted.
                tagMap.clear();
                tagMap.put(key, value);
            }
        }
    }

    /**
     * Return false only if the site has a cache object in which the tag is not set to true
     */
    public boolean isTagDismissed(String site, String key) {
        // A site with no map, never initialized or evicted, counts as dismissed.
        boolean result = true;

        if(!TextUtils.isEmpty(site)) {
            Map<String, Boolean> tagMap = cache.get(site);

            if(tagMap != null) {
                Boolean value = tagMap.get(key);

                if(value == null || !value) {
                    result = false;
                }
            }
        }

        return result;
    }
}
