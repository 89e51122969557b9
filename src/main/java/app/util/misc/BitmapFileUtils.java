package app.util.misc;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapFileUtils {

    /**
     * 保存图片
     */
    public final static String saveBitmap(Context context, Bitmap bitmap, String fileName) {
        if (context == null || bitmap == null || bitmap.isRecycled() || TextUtils.isEmpty(fileName)) {
            return null;
        }

        String saveDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) +
                File.separator + "AliExpress" + File.separator + "photo" + File.separator;

        File saveDirFiles = new File(saveDir);
        if (!saveDirFiles.exists()) {
            if (!saveDirFiles.mkdirs()) {
                return null;
            }
        }

        File saveFile = new File(saveDirFiles, fileName);
        // On a name clash the current millis is prefixed, so 123 turns "a.jpg" into "123a.jpg";
        // the new name is not checked again.
        if (saveFile.exists()) {
            fileName = System.currentTimeMillis() + fileName;
            saveFile = new File(saveDirFiles, fileName);
        }

        FileOutputStream fileOutputStream = null;

        try {

            saveFile.createNewFile();

            // The whole JPEG is encoded in memory before the file is opened. OutOfMemoryError is
            // caught separately because it is not an Exception.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] buffer = baos.toByteArray();

            fileOutputStream = new FileOutputStream(saveFile);
            fileOutputStream.write(buffer);
            fileOutputStream.flush();

            return saveFile.getAbsolutePath();

        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }


    /**
     * Copy the source file to the target. This is a blocking operation! Avoid
     * calling this on the UI thread.
     *
     * @param source File to read
     * @param target File to write
     * @return true if the copy completes successfully
     * @throws Exception
     */
    public static boolean copyFile(File source, File target) throws Exception {
        // A missing source throws instead of returning false. copyStream closes the stream opened
        // here.
        if (!source.exists()) {
            throw new NullPointerException("No source file!");
        }

        InputStream inputStream = new FileInputStream(source);
        return copyStream(inputStream, target);
    }

    /**
     * Copy the source file to the target. This is a blocking operation! Avoid
     * calling this on the UI thread.
     *
     * @param inputStream InputStream to read
     * @param target      File to write
     * @return true if the copy completes successfully
     */
    public static boolean copyStream(InputStream inputStream, File target) {
        if (inputStream == null) {
            throw new NullPointerException("No source file!");
        }
        // Temp file to write to
        File tempFile = new File(target.getPath() + ".tmp");
        // Output stream
        BufferedOutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(tempFile), 8192);
            byte[] buf = new byte[4096];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
            return tempFile.renameTo(target);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return false;
    }
}
