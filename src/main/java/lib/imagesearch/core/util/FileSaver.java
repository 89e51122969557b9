package lib.imagesearch.core.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the photos of image search in the app's cache.
 */
public class FileSaver {

    private static final String DIR = "imagesearch";

    public static File getDir(Context context) {
        File dir = new File(context.getCacheDir(), DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Saves bitmap as a JPEG of the given quality (clamped to 0..100); the path, or null. */
    public static String saveBitmap(Context context, Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        File file = new File(getDir(context), "photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(0, Math.min(100, quality)), out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Saves bitmap as a JPEG at path, or in a new file when path is a directory; the file's path, or
     * null when it cannot be written.
     */
    public static String saveBitmap(Context context, Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return null;
        }
        if (new File(path).isDirectory()) {
            path = new File(path, "photo_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return path;
        } catch (IOException e) {
            return null;
        }
    }

    public static void clearCache(Context context) {
        File[] files = getDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
