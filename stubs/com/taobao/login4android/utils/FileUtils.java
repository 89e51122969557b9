// Stand-in for the sign-in SDK's file helper (com.taobao.login4android.utils): small text files in
// the app's private files directory.
package com.taobao.login4android.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public final class FileUtils {
    private FileUtils() {
    }

    public static void writeFileData(Context context, String fileName, String content) {
        if (context == null || fileName == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName))) {
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The file's text, or "" when it does not exist or cannot be read. */
    public static String readFileData(Context context, String fileName) {
        if (context == null || fileName == null) {
            return "";
        }
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
