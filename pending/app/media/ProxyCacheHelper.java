/*
 * Finds media files that have already been downloaded into the app's individual cache directory,
 * and lazily creates one shared ProxyCache. Both lookups work out the cache directory path on
 * first use and store it. They accept a file only if it exists, is readable and is larger than
 * 1024 bytes; any exception gives null. getProxy builds the proxy once from the application
 * context and reuses it after that.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.taobaoavsdk.cache.library.StorageUtils;

import app.media.cache.ProxyCache;
import app.core.media.proxy.cache.file.UrlFileNamer;

import java.io.File;

public class ProxyCacheHelper {

    public static ProxyCache proxy;

    public static String cacheDirectory;

    /**
     * Uses urlJson directly as the file name inside the cache directory. Returns null for empty
     * input or a null context.
     */
    public static String findCachedFile(Context context, String urlJson) {
        try {
            if (TextUtils.isEmpty(urlJson) || context == null) {
                return null;
            }
            if (TextUtils.isEmpty(cacheDirectory)) {
                File cacheDir = StorageUtils.getIndividualCacheDirectory(context);
                cacheDirectory = cacheDir.getAbsolutePath();
            }

            File cachedFile = new File(cacheDirectory, urlJson);
            if (cachedFile.exists() && cachedFile.canRead() && cachedFile.length() > 1024) {
                return cachedFile.getAbsolutePath();
            }
        } catch (Throwable throwable) {
        }
        return null;
    }

    public static String findCachedFileByUrl(Context context, String videoUrl) {
        try {
            if (TextUtils.isEmpty(cacheDirectory)) {
                File cacheDir = StorageUtils.getIndividualCacheDirectory(context);
                cacheDirectory = cacheDir.getAbsolutePath();
            }
            // Here the file name comes from the URL through UrlFileNamer instead of being passed
            // in. An empty generated name ends the lookup with null.
            String partialFileName = new UrlFileNamer().generate(videoUrl);
            if (TextUtils.isEmpty(partialFileName)) {
                return null;
            }
            File cachedFile = new File(cacheDirectory, partialFileName);
            if (cachedFile.exists() && cachedFile.canRead() && cachedFile.length() > 1024) {
                return cachedFile.getAbsolutePath();
            }
        } catch (Throwable throwable) {
        }
        return null;
    }

    public static ProxyCache getProxy(Context context) {
        ProxyCache proxy = ProxyCacheHelper.proxy;
        if (proxy == null) {
            proxy = createProxy(context);
            ProxyCacheHelper.proxy = proxy;
        }
        return proxy;
    }

    public static ProxyCache createProxy(Context context) {
        // Passes the application context rather than the caller's context, so the long-lived proxy
        // keeps no reference to a shorter-lived component.
        return new ProxyCache.Builder(context.getApplicationContext()).build();
    }
}
