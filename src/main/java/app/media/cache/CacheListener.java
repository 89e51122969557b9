/*
 * Callback that receives a cache file, its source URL and the percentage available.
 */
package app.media.cache;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);

}
