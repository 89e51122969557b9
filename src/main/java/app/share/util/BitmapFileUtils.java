/*
 * Writes a bitmap to a file in the given compression format and quality, closing the stream even
 * when writing fails.
 */
package app.share.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapFileUtils {

    /**
     * Saves the bitmap to the target file, creating missing parent folders.
     */
    public static void saveBitmap(Bitmap bm, File targetFile, int quality, Bitmap.CompressFormat format) throws IOException {
        FileOutputStream fos = null;
        try {
            if (!targetFile.getParentFile().exists()) {
                targetFile.getParentFile().mkdirs();
            } else if (targetFile.isDirectory()) {
                // File.delete only removes an empty directory, so a non-empty one stays and
                // opening the output stream on it then fails.
                targetFile.delete();
            }
            targetFile.createNewFile();
            fos = new FileOutputStream(targetFile);
            bm.compress(format, quality, fos);

            fos.flush();
        } finally {
            IoUtils.closeQuietly(fos);
        }
    }
}
