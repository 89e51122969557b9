package cache.store2;

/**
 * A named store of objects kept between runs of the app: an object is saved under a key and read
 * back as the class it was saved as (null when absent or unreadable); exists tells whether a key
 * has an object.
 */
public interface CacheStore {
    <T> T getObject(String key, Class<T> type);

    boolean putObject(String key, Object value);

    boolean exists(String key);
}
