package app.photosearch.util;

import android.content.Context;

import com.cyrarex.feimagesearch.JNIBridge;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

import app.photosearch.camera.FileCache;
import app.photosearch.result.SearchImageLoader;

/**
 * Files of the on-device recognizers (scan page): model weights and feature files fetched from the
 * network into the file cache, and the native feature extractor.
 */
public class ModelIo {

    /**
     * Fetches url into the file cache under the url as key (again when overwrite, else only when not
     * cached) and returns the file's path; "" when it could not be fetched.
     */
    public static String downloadModel(Context context, String url, boolean overwrite) {
        if (!overwrite) {
            String cached = FileCache.findCachedFileByKey(context, url);
            if (!cached.isEmpty()) {
                return cached;
            }
        }
        return FileCache.writeCacheFileDefault(context, url, SearchImageLoader.fetchImageBytes(context, url));
    }

    /** A feature file as served, gzip-packed or plain: its plain bytes (null stays null). */
    public static byte[] unpack(byte[] bytes) throws IOException {
        if (bytes == null || bytes.length < 2 || (bytes[0] & 0xff) != 0x1f || (bytes[1] & 0xff) != 0x8b) {
            return bytes;
        }
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Whether the native feature extractor can run (its library is loaded). */
    public static boolean initBridge(JNIBridge bridge) {
        return bridge != null && JNIBridge.libraryLoaded;
    }
}
