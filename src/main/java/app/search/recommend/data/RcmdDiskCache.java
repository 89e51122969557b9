/*
 * Persists the raw recommendation response JSON under one key in an on-disk cache store, so a
 * later read can return the last written string. The store is opened by openCache on the first
 * read or write and reused afterwards. Both operations print and swallow any exception. A read
 * yields null when the store can't be built or the stored value isn't a String.
 */
package app.search.recommend.data;

import com.taobao.android.searchbaseframe.datasource.result.SearchResult;

import app.base.search.data.ResultCache;
import cache.store2.CacheBuilder;
import cache.store2.CacheConfig;
import cache.store2.CacheManager;
import cache.store2.CacheStore;

public class RcmdDiskCache implements ResultCache.Store {
    /**
     * Stays null until openCache succeeds, so a failed open is tried again on the next call.
     */
    public CacheStore cache;
    public String cacheKey;

    public RcmdDiskCache(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    public String readCache() {
        try {
            if (!openCache()) {
                //not cache
                return null;
            }
            Object value = cache.getObject(cacheKey, Object.class);
            if (value instanceof String) {
                return (String) value;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void writeCache(String jsonStr, SearchResult result) {
        try {
            if (!openCache()) {
                //not cache
                return;
            }
            // Only the JSON string is stored under cacheKey.
            cache.putObject(cacheKey, jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean openCache() {
        if (cache != null) {
            return true;
        }
        CacheBuilder cacheBuilder = CacheManager.getInstance().createBuilder("aesearch_rcmd_data_cache", false);
        if (cacheBuilder != null) {
            CacheConfig cacheConfig = new CacheConfig();
            // Caps the store at 3 MiB: 3 * 1024 * 1024 = 3,145,728 bytes. The L suffix keeps the
            // product in long arithmetic.
            cacheConfig.sizeLimit = 3L * 1024 * 1024;
            cacheBuilder.setConfig(cacheConfig);
            cache = cacheBuilder.build();
        }
        return cache != null;
    }
}
