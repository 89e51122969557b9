package cache.store2;

import java.util.HashMap;
import java.util.Map;

import base.storage.vfs.cache.ModuleCache;

/** Makes the app's named disk stores (one directory each under the app's files). */
public class CacheManager {

    public static final CacheManager INSTANCE = new CacheManager();

    public final Map<String, ModuleCache> modules = new HashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /** The caches of the module called name (made on first use when create is set, else null). */
    public ModuleCache getCacheForModule(String name, boolean create) {
        synchronized (modules) {
            ModuleCache cache = modules.get(name);
            if (cache == null && create) {
                cache = new ModuleCache(name);
                modules.put(name, cache);
            }
            return cache;
        }
    }

    /** A builder of the store called name; encrypted stores are not kept apart here. */
    public CacheBuilder createBuilder(String name, boolean encrypted) {
        return new CacheBuilder(name);
    }
}
