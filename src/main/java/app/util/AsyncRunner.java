package app.util;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import popcore.view.LayerView;

/**
 * The popup layer's helpers: one background thread for its file and preference work, file reads
 * and writes as UTF-8 text, a Bundle as bytes, design sizes scaled to the screen width, and the
 * popup layer a view is shown in.
 */
public class AsyncRunner {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "PopLayer-async");
        thread.setDaemon(true);
        return thread;
    });

    public static void runAsync(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    /**
     * The file's text, or null when it does not exist.
     */
    public static String readFileAsString(String path) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        }
    }

    /**
     * Like readFileAsString, but a read error gives null.
     */
    public static String readFileContent(String path) {
        try {
            return readFileAsString(path);
        } catch (IOException e) {
            LogUtils.error("AsyncRunner.readFileContent.error.", e);
            return null;
        }
    }

    public static void saveStringToFile(String path, String content) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The bundle marshalled as a Parcel, or null for no bundle.
     */
    public static byte[] bundleToBytes(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            bundle.writeToParcel(parcel, 0);
            return parcel.marshall();
        } finally {
            parcel.recycle();
        }
    }

    /**
     * A size given on a design of designWidth units across, in pixels of this screen.
     */
    public static double designToPx(double value, int designWidth) {
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        return value * screenWidth / designWidth;
    }

    /** The popup layer a view is shown in (the view itself or one around it), null when none. */
    public static LayerView fromRoot(View view) {
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v instanceof LayerView) {
                return (LayerView) v;
            }
        }
        return null;
    }
}
