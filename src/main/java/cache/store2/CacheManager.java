package cache.store2;

/** Makes the app's named disk stores (one directory each under the app's files). */
public class CacheManager {

    public static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /** A builder of the store called name; encrypted stores are not kept apart here. */
    public CacheBuilder createBuilder(String name, boolean encrypted) {
        return new CacheBuilder(name);
    }
}
