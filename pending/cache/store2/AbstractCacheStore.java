/*
 * Maps the unscoped CacheStore calls onto their scoped versions by passing a null scope, and maps
 * unflagged writes onto the flagged ones with flag 0. The async variants run the synchronous call
 * as a Runnable on AsyncTask's default executor. They deliver the result to the callback on that
 * background thread, not on the caller's thread. The scoped methods, such as existsInScope,
 * storeObjectWithFlag and saveStreamWithFlag, do the actual work.
 */
package cache.store2;

import android.os.AsyncTask;

import java.io.InputStream;

/**
 * Simplifies your CacheStore implementation
 */
public abstract class AbstractCacheStore implements CacheStore {
    /**
     * The callback gets the key and scope it was called with plus the existsInScope result; it
     * must be non-null, since it is invoked unchecked inside the background task.
     */
    public void existsAsync(final String key, final String scope, final BooleanCallback callback) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResult(key, scope, existsInScope(key, scope));
            }
        });
    }

    /**
     * The object is stored in the null scope, and the scope is not passed to the KeyCallback.
     */
    public void putObjectAsync(final String key, final Object value, final int historyFlag, final KeyCallback callback) {
        // historyFlag is passed through unchanged; the callback receives only the key and the
        // store result.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResult(key, storeObjectWithFlag(key, null, value, historyFlag));
            }
        });
    }

    @Override
    public boolean saveStream(String s, InputStream stream) {
        return saveStreamInternal(s, null, stream);
    }

    @Override
    public boolean putObject(String key, Object o) {
        return storeObject(key, null, o);
    }

    @Override
    public void existsWithCallback(String key, final ExistsCallback callback) {
        // Wraps ExistsCallback in a BooleanCallback that drops the scope, which is always null
        // here.
        existsAsync(key, null, new BooleanCallback() {
            @Override
            public void onResult(String key, String scope, boolean ok) {
                callback.onResult(key, ok);
            }
        });
    }

    @Override
    public void putObjectAsyncWithCallback(String key, Object value, KeyCallback callback) {
        // Flag 0 matches what storeObject and putObject use, so sync and async puts write alike.
        putObjectAsync(key, value, 0, callback);
    }

    /**
     * Unlike putObjectAsync, this keeps the caller's scope, always writes with flag 0, and passes
     * the scope back to the callback.
     */
    public void storeObjectAsync(final String key, final String scope, final Object object, final ObjectCallback callback) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResult(key, scope, storeObject(key, scope, object));
            }
        });
    }

    @Override
    public void getStatsAsync(final StatsCallback callback) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResult(getStats());
            }
        });
    }

    @Override
    public boolean exists(String key) {
        return existsInScope(key, null);
    }

    @Override
    public <T> T getObject(String key) {
        return getObjectInScope(key, null);
    }

    @Override
    public <T> T getObjectAs(String key, Class<T> clazz) {
        return getObjectAsInScope(key, null, clazz);
    }

    /**
     * putObject and storeObjectAsync both write through here with flag 0.
     */
    public boolean storeObject(String key, String scope, Object object) {
        return storeObjectWithFlag(key, scope, object, 0);
    }

    @Override
    public InputStream openStream(String key) {
        return openStreamInScope(key, null);
    }

    @Override
    public boolean isCached(String key) {
        return isCachedInScope(key, null);
    }

    /**
     * saveStream reaches this with a null scope; it always writes with flag 0.
     */
    @Override
    public boolean saveStreamInternal(String key, String scope, InputStream stream) {
        return saveStreamWithFlag(key, scope, stream, 0);
    }
}
