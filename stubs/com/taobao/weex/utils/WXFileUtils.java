// Stand-in for the Weex file helpers (com.taobao.weex.utils): text of an asset or a file.
package com.taobao.weex.utils;

import android.content.Context;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class WXFileUtils {
    private WXFileUtils() {
    }

    /** The asset's text, or "" when there is none. */
    public static String loadAsset(String path, Context context) {
        if (path == null || context == null) {
            return "";
        }
        try (InputStream in = context.getAssets().open(path)) {
            return read(in);
        } catch (IOException e) {
            return "";
        }
    }

    /** The file's text if it exists, else the asset's. */
    public static String loadFileOrAsset(String path, Context context) {
        if (path == null) {
            return "";
        }
        File file = new File(path);
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                return read(in);
            } catch (IOException e) {
                return "";
            }
        }
        return loadAsset(path, context);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
