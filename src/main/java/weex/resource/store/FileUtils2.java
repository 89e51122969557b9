/*
 * Reads and writes whole files under a subfolder of the app's internal files directory, and builds
 * absolute paths there. Reads and writes report failure as null or false instead of throwing.
 */
package weex.resource.store;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class FileUtils2 {

    /**
     * Only builds the path and creates no folders. For example, storeDir "x" and fileName "y.zip"
     * give "<filesDir>/x/y.zip".
     */
    public static String getFilePath(Context context, String storeDir, String fileName){
        return new File(new File(context.getFilesDir() + File.separator + storeDir), fileName).getAbsolutePath();
    }

    public static byte[] readFileBytes(Context context, String dirName, String fileName) {
        // Returns null only when both parts are empty; a single empty part still yields a path.
        if (TextUtils.isEmpty(dirName) && TextUtils.isEmpty(fileName)) {
            return null;
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try {
            FileInputStream fi = new FileInputStream(new File(new StringBuilder(String.valueOf(context.getFilesDir())).append(File.separator).append(dirName).toString(), fileName));
            // Copies the file in 8 KB chunks until read returns -1 at end of file.
            byte[] buffer = new byte[8192];
            while (true) {
                int numRead = fi.read(buffer);
                if (numRead == -1) {
                    break;
                }
                bo.write(buffer, 0, numRead);
                bo.flush();
            }
            byte[] bytes = bo.toByteArray();
            bo.close();
            fi.close();
            return bytes;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean writeFileBytes(Context context, byte[] source, String dirName, String fileName) {
        // Null or empty content is refused, so a zero-byte file cannot be written this way.
        if (source == null || source.length == 0) {
            return false;
        }
        if (TextUtils.isEmpty(dirName) && TextUtils.isEmpty(fileName)) {
            return false;
        }
        File dirPath = new File(context.getFilesDir() + File.separator + dirName);
        // mkdirs also creates missing parents; a failure matters only when the folder still does
        // not exist.
        if (!dirPath.exists() && !dirPath.mkdirs()) {
            return false;
        }
        FileOutputStream fo = null;
        try {
            fo = new FileOutputStream(new File(dirPath, fileName));
            fo.write(source);
            fo.flush();
            fo.close();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // Closing again on every exit path keeps a failed write from leaving the stream open.
            if (fo != null) {
                try {
                    fo.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
