/*
 * Obtains a feature blob by key, either from the app cache or by downloading, unpacking and
 * caching it, then decodes the blob into a FeatureData. loadFeatures is the entry point: it picks
 * cache or network, hands the bytes to parseFeatures and turns any exception into a false return,
 * so callers only see a boolean and a possibly partly filled result. The same key string serves as
 * both the download URL and the cache key, which is what lets a later call find the file written
 * by loadFeatureBytes.
 */
package app.photosearch.camera;

import android.content.Context;

import app.log.Logger;
import app.photosearch.result.SearchImageLoader;
import app.photosearch.util.ModelIo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FeatureLoader {
    /**
     * 下载商品的特征向量并写入缓存
     */
    public static byte[] loadFeatureBytes(Context context, String rawUrl) throws IOException {
        // The bytes are unpacked by ModelIo before caching, so the cache file holds the unpacked
        // form that the cached branch of loadFeatures reads back and parses directly.
        byte[] featureBytes = ModelIo.unpack(SearchImageLoader.fetchImageBytes(context, rawUrl));
        //写入持久化缓存file

        FileCache.writeCacheFileDefault(context, rawUrl, featureBytes);
        return featureBytes;
    }

    /**
     * 初始化特征
     *
     * @param context
     * @param path
     * @param result
     * @return
     */
    public static boolean loadFeatures(Context context, String path, FeatureData result) {
        boolean ready = false;

        FileInputStream st = null;

        byte[] featureBytes;
        try {
            // findCachedFileByKey returns an empty string, never null, when the file is missing or
            // empty, so the isEmpty test below is enough.
            String cacheFilePath = FileCache.findCachedFileByKey(context, path);
            Logger.info("ScanModuleUtil", "cacheFilePath = " + cacheFilePath);
            // forceReload bypasses an existing cache file, and the fresh download overwrites it.
            if (cacheFilePath.isEmpty() || DownloadFlags.forceReload) {
                featureBytes = loadFeatureBytes(context, path);
            } else {
                //读取文件中离线特征
                File featureFile = new File(cacheFilePath);
                st = new FileInputStream(featureFile);
                featureBytes = new byte[(int) featureFile.length()];
                st.read(featureBytes);
            }
            //解析特征
            parseFeatures(featureBytes, result);
            // Reached only when parsing completes. A BufferUnderflowException from a truncated
            // blob, a malformed attribute or a download error all land in the catch and leave
            // ready false.
            ready = true;
        } catch (Exception e) {
            Logger.info("ScanModuleUtil", "fetchFeatures error = " + e);
        } finally {
            try {
                if (st != null) {
                    st.close();
                }
            } catch (IOException ignored) {
            }
        }
        return ready;
    }

    /**
     * Decodes the blob in native byte order. It starts with an int target count. Each target then
     * has an int length and that many floats of reference features, an int length and that many
     * floats of target features, and an int item count followed by items, each stored as an int
     * byte length and UTF-8 text. For example, count 1, then 2, 0.5, 0.25, then 1, 1.0, then 1,
     * then 9 and the bytes of "brand:abc" gives one target with a two-float reference vector, a
     * one-float target vector and the attribute brand=abc.
     */
    public static void parseFeatures(byte[] featureBytes, FeatureData result) {
        int length;

        byte[] textBuffer;

        ByteBuffer buf = ByteBuffer.wrap(featureBytes).order(ByteOrder.nativeOrder());
        result.targetCount = buf.getInt();

        // A zero or negative count is reset to 0 and rejected before any arrays are allocated.
        if (result.targetCount <= 0) {
            result.targetCount = 0;
            throw new RuntimeException("target count <=0");
        }

        result.targetFeatures = new float[result.targetCount][];
        result.referenceFeatures = new float[result.targetCount][];

        result.targetAttributes = new ArrayList<>(result.targetCount);

        for (int i = 0; i < result.targetCount; i++) {
            length = buf.getInt();

            result.referenceFeatures[i] = new float[length];
            for (int j = 0; j < length; ++j) {
                result.referenceFeatures[i][j] = buf.getFloat();
            }

            length = buf.getInt();
            result.targetFeatures[i] = new float[length];
            for (int j = 0; j < length; j++) {
                result.targetFeatures[i][j] = buf.getFloat();
            }

            // The map is added before its items are read so that get(i) below finds it.
            // targetAttributes holds one map per target, in target order.
            result.targetAttributes.add(new HashMap<String, String>());
            int numItems = buf.getInt();
            for (int j = 0; j < numItems; ++j) {
                length = buf.getInt();
                textBuffer = new byte[length];

                buf.get(textBuffer, 0, length);

                try {
                    String item = new String(textBuffer, "UTF-8");
                    // The limit of 2 splits at the first colon only, so "size:10:20" gives key
                    // size and value "10:20". Text with no colon yields a single part, and reading
                    // parts[1] then throws, which loadFeatures treats as a failed load.
                    String[] parts = item.split(":", 2);
                    String key = parts[0];
                    String value = parts[1];

                    // A repeated key within one target keeps the last value read.
                    result.targetAttributes.get(i).put(key, value);
                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException("" + e);
                }
            }
        }
    }

    /**
     * Index i in targetFeatures, referenceFeatures and targetAttributes describes the same target.
     * The arrays stay null until parseFeatures fills them.
     */
    public static class FeatureData {
        public int targetCount = 0;
        public float[][] targetFeatures;
        public float[][] referenceFeatures;
        public ArrayList<Map<String, String>> targetAttributes;
    }
}
