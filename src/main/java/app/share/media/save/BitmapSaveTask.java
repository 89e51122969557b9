/*
 * Writes a bitmap on a background thread to a file in a share folder under the app's cache, then
 * exposes it as a FileProvider content uri. start stores the media request and callback, and
 * fetchBitmap then hands the bitmap to execute; subclasses override fetchBitmap to get the bitmap
 * elsewhere before calling execute. onPostExecute stores the uri on the request and reports true
 * only when a uri was produced.
 */
package app.share.media.save;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.taobao.global.share.api.ShareFileProvider;

import app.log.Logger;
import app.util2.Md5Util;
import app.platform.PlatformInfo;
import share.analytics.ShareTracker;
import share.model.media.ShareImageMedia;
import app.share.util.BitmapFileUtils;
import app.share.util.StringUtils2;

import java.io.File;
import java.nio.charset.Charset;

public class BitmapSaveTask extends AsyncTask<Bitmap, Void, Uri> {
    /**
     * start sets this before execute, and both doInBackground and onPostExecute read it, so the
     * task cannot run without start.
     */
    public ShareImageMedia request;
    public CompleteCallback<Boolean> callback;

    @Override
    public Uri doInBackground(Bitmap... bitmaps) {
        try {
            String fileName = generateFileName();
            File shareFile = createShareFile(fileName);
            // A file that already has the same name is reused without rewriting it, so an url
            // shared again is not encoded a second time.
            if (shareFile != null && shareFile.exists()) {

            } else {
                // The format follows the url's ending in the same way as getExtension, so a file
                // named .png holds PNG data; quality 100 is passed for every format.
                String url = request.getUrl() == null ? "" : request.getUrl().toUpperCase();
                if (url.endsWith("PNG")) {
                    BitmapFileUtils.saveBitmap(bitmaps[0], shareFile, 100, Bitmap.CompressFormat.PNG);
                } else if (url.endsWith("WEBP")) {
                    BitmapFileUtils.saveBitmap(bitmaps[0], shareFile, 100, Bitmap.CompressFormat.WEBP);
                } else {
                    BitmapFileUtils.saveBitmap(bitmaps[0], shareFile, 100, Bitmap.CompressFormat.JPEG);
                }
            }
            Context context = PlatformInfo.getContext();
            // Any exception is tracked as a BITMAP task failure and yields a null uri.
            return FileProvider.getUriForFile(context, context.getPackageName() + ShareFileProvider.authoritySuffix, shareFile);
        } catch (Exception e) {
            e.printStackTrace();
            ShareTracker.trackTaskInit("BITMAP", e.getMessage());
        }
        return null;
    }

    public final File createShareFile(String fileName) {
        Context context = PlatformInfo.getContext();
        File cacheDir;
        // The external cache is tried when storage is mounted or not removable; otherwise, or when
        // it does not exist, the internal cache is used, and null is returned if neither exists.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable()) {
            cacheDir = context.getExternalCacheDir();
        } else {
            cacheDir = null;
        }

        if (cacheDir == null || !cacheDir.exists()) {
            cacheDir = context.getCacheDir();
        }
        if (cacheDir == null || !cacheDir.exists()) {
            return null;
        }
        File dirs = new File(cacheDir, "share");
        if (!dirs.exists()) {
            dirs.mkdir();
        }
        File file = new File(dirs, fileName);
        // A directory that occupies the target name is deleted so that the file can be written
        // there.
        if (file.isDirectory()) {
            file.delete();
        }
        return file;

    }

    public String generateFileName() {
        if (!StringUtils2.isEmptyString(request.getUrl())) {
            // The same url always gives the same name, for example an url ending in png becomes
            // the MD5 hex of the url plus .png; with no url, the current millisecond time plus
            // .jpg is used.
            return Md5Util.md5Hex(request.getUrl().getBytes(Charset.defaultCharset())) + getExtension(request.getUrl());
        } else {
            return "" + System.currentTimeMillis() + getExtension(request.getUrl());
        }
    }

    /**
     * Returns the file extension matching the image format named at the end of the URL.
     */
    public final String getExtension(String url) {
        String suffix;
        url = url == null ? "" : url.toUpperCase();
        if (url.endsWith("PNG")) {
            suffix = ".png";
        } else if (url.endsWith("WEBP")) {
            suffix = ".webp";
        } else {
            suffix = ".jpg";
        }
        return suffix;
    }


    public void start(ShareImageMedia request, CompleteCallback<Boolean> callback) {
        this.request = request;
        this.callback = callback;
        fetchBitmap(this.request);
    }

    @Override
    public void onPostExecute(Uri uri) {
        super.onPostExecute(uri);
        request.setUri(uri);
        if (callback != null) {
            callback.onComplete(uri != null);
        }
        Logger.log("Share", "SHARE_SDK", "write local file path: %s", uri == null ? "" : uri.toString());
    }

    public void fetchBitmap(ShareImageMedia request) {
        Bitmap bitmap = request.getBitmap();
        execute(bitmap);
    }


}
