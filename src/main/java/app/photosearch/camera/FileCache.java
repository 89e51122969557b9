/*
 * Maps a string key to a file in the app's cache directory, named by the MD5 of the key plus an
 * optional extension, and looks up or writes that file. Failures are signalled by an empty string
 * rather than by exceptions or null, and the loaders test for them with TextUtils.isEmpty.
 */
package app.photosearch.camera;

import android.content.Context;
import android.text.TextUtils;

import app.util2.Md5Util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 辅助类
 *
 */
public class FileCache {

    /**
     * Returns the absolute path only when the context and key are present and the file exists with
     * a nonzero length. A zero-length file counts as missing, so callers fetch it again.
     */
    public static String findCachedFile(Context context, String rawFileKey, String ext) {
        String result = "";
        if (null != context && !TextUtils.isEmpty(rawFileKey)) {
            String hashName = Md5Util.md5Utf8(rawFileKey) + ext;

            File folder = context.getCacheDir();
            final File feautreFile = new File(folder, hashName);
            if (feautreFile.exists() && feautreFile.length() > 0) {
                result = feautreFile.getAbsolutePath();
            }
        }
        return result;

    }

    public static String findCachedFileByKey(Context context, String rawFileKey) {
        return findCachedFile(context, rawFileKey, "");
    }


    /**
     * 写文件
     *
     * @param rawFileKey
     * @param content
     */

    public static String writeCacheFile(Context context, String rawFileKey, byte[] content, String ext) {
        // Returns the written file's path, or an empty string for a missing context or key, null
        // or empty content, a failed write or a failed close. An existing file with the same
        // hashed name is replaced.
        String cachedPath = "";

        if (null != context && !TextUtils.isEmpty(rawFileKey) && null != content && content.length != 0) {
            String hashName = Md5Util.md5Utf8(rawFileKey) + ext;

            File folder = context.getCacheDir();
            final File featureFile = new File(folder, hashName);
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(featureFile));
                bos.write(content, 0, content.length);
                // Set only after write returns, so a write error leaves the empty default.
                cachedPath = featureFile.getAbsolutePath();
            } catch (IOException ignored) {
            } finally {
                try {
                    if (bos != null) {
                        bos.close();
                    }
                } catch (IOException e) {
                    // Buffered data is flushed on close, so a close error means the file may be
                    // incomplete and no path is reported.
                    cachedPath = "";
                }
            }
        }
        return cachedPath;
    }

    public static String writeCacheFileDefault(Context context, String rawFileKey, byte[] content) {
        return writeCacheFile(context, rawFileKey, content, "");
    }
}
