package base.storage.vfs.cache;

import cache.store2.CacheConfig;
import cache.store2.CacheManager;
import cache.store2.CacheStore;

/**
 * The disk caches of one module: a file store and a SQLite store (each its own named store here),
 * both under the module's size limits.
 */
public class ModuleCache {

    public final String module;
    public CacheConfig config = CacheConfig.defaults();

    public ModuleCache(String module) {
        this.module = module;
    }

    public void setCacheConfig(CacheConfig config) {
        this.config.mergeFrom(config);
    }

    public CacheStore getFileCache() {
        return CacheManager.getInstance().createBuilder(module, false).setConfig(config).build();
    }

    public CacheStore getSQLiteCache(boolean encrypted) {
        return CacheManager.getInstance().createBuilder(module + "_sqlite", encrypted).setConfig(config).build();
    }
}
