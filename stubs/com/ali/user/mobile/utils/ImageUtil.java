// Stand-in for the login SDK's avatar cache (com.ali.user.mobile.utils): bitmaps in memory by key.
package com.ali.user.mobile.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

public final class ImageUtil {
    private static final LruCache<String, Bitmap> CACHE = new LruCache<>(16);

    private ImageUtil() {
    }

    public static Bitmap getBitmapFromMemoryCache(String key) {
        return key == null ? null : CACHE.get(key);
    }

    public static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            CACHE.put(key, bitmap);
        }
    }
}
