/*
 * Fetches each item of a request in turn into a cache folder, checks its MD5 when one is given,
 * and reports to the listener for each item and once at the end. download hands the whole request
 * to the executor or to a new thread, so every callback arrives on that background thread. init
 * must run with a context before any fetch, because fetch and open use the folder and context it
 * stores.
 */
package app.download;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import app.download.request.DownloadItem;
import app.download.request.DownloadListener;
import app.download.request.DownloadRequest;
import app.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.security.MessageDigest;

/**
 * Downloads files into the app's cache folder ("downloads"), one request at a time on the
 * configured executor. Urls: http(s), android.resource://PACKAGE/TYPE/NAME, and whatever the
 * content resolver opens (file://, content://). A file whose MD5 does not match the one asked for
 * is dropped and reported as an error.
 */
public class Downloader {
    public static final int ERROR_IO = -1;
    public static final int ERROR_MD5 = -2;

    /**
     * Shared by init and getInstance. Either one may create it, but only init fills in the folder
     * and context.
     */
    private static Downloader instance;
    private File folder;
    private Context context;

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new Downloader();
        }
        // Only the first init with a non-null context sets the folder; later calls keep it.
        if (instance.folder == null && context != null) {
            instance.context = context.getApplicationContext();
            instance.folder = new File(context.getCacheDir(), "downloads");
        }
    }

    public static synchronized Downloader getInstance() {
        if (instance == null) {
            instance = new Downloader();
        }
        return instance;
    }

    public void download(final DownloadRequest request, final DownloadListener listener) {
        Runnable task = () -> run(request, listener);
        if (DownloadConfig.threadExecutor != null) {
            DownloadConfig.threadExecutor.execute(task, false);
        } else {
            new Thread(task, "downloader").start();
        }
    }

    private void run(DownloadRequest request, DownloadListener listener) {
        // Stays true only if every item downloads and passes its check; an empty list gives
        // onFinish(true).
        boolean success = true;
        for (DownloadItem item : request.downloadList) {
            listener.onDownloadStateChange(item.url, true);
            try {
                File file = fetch(item);
                // An empty md5 skips the check. The comparison ignores case because hex() writes
                // lowercase digits.
                if (!TextUtils.isEmpty(item.md5) && !item.md5.equalsIgnoreCase(md5(file))) {
                    file.delete();
                    success = false;
                    listener.onDownloadError(item.url, ERROR_MD5, "md5 mismatch");
                } else {
                    listener.onDownloadProgress(100);
                    listener.onDownloadFinish(item.url, file.getAbsolutePath());
                }
            } catch (Exception e) {
                Logger.warn("Download", "Downloader", "download failed: " + item.url, e);
                success = false;
                listener.onDownloadError(item.url, ERROR_IO, e.getMessage());
            }
            // Sent for every item, after its finish or error callback.
            listener.onDownloadStateChange(item.url, false);
        }
        listener.onFinish(success);
    }

    private File fetch(DownloadItem item) throws Exception {
        if (folder == null) {
            throw new IllegalStateException("Downloader.init was not called");
        }
        folder.mkdirs();
        // The file name is the MD5 hex of the url, always 32 characters, so fetching the same url
        // again overwrites the same file.
        File file = new File(folder, hex(MessageDigest.getInstance("MD5").digest(item.url.getBytes("UTF-8"))));
        try (InputStream in = open(item.url); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    private InputStream open(String url) throws Exception {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            return new URL(url).openStream();
        }
        if ("android.resource".equals(scheme) && uri.getPathSegments().size() == 2) {
            Resources res = context.getResources();
            int id = res.getIdentifier(uri.getPathSegments().get(1), uri.getPathSegments().get(0), uri.getAuthority());
            // getIdentifier returns 0 when no such resource exists.
            if (id == 0) {
                throw new java.io.FileNotFoundException(url);
            }
            return res.openRawResource(id);
        }
        // Any other scheme, and android.resource urls of another shape, go to the content
        // resolver.
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new java.io.FileNotFoundException(url);
        }
        return in;
    }

    private static String md5(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        try (InputStream in = new java.io.FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
        }
        return hex(digest.digest());
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Two lowercase hex digits per byte, so a 16-byte digest gives 32 characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
