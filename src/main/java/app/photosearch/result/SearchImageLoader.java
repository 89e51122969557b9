/*
 * Turns a search request's picture into a decoded bitmap and a local file path, then uploads that
 * file for image search, reporting progress to a Handler with integer message codes. LoadTask
 * chooses the source in the background: OPE and online images go through loadOrFetchImage, which
 * reads a cached bitmap or downloads and caches it. All other sources go through loadLocalImage,
 * which decodes by photo source and URI scheme and records the uploadable path in sourcePath.
 * onPostExecute sends 20001 with errorCode on failure, and 20002 plus, for most sources, 20000 on
 * success. restart then uploads sourcePath on a new thread, while the volatile cancelled flag
 * stops work at its next check.
 */
package app.photosearch.result;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.cyrarex.feimagesearch.model.PhotoFrom;

import anetwork.channel.Response;
import anetwork.channel.degrade.DegradableNetwork;
import anetwork.channel.entity.RequestImpl;

import lib.imagesearch.core.util.ConfigManager2;
import app.photosearch.capture.HotDotHelper;
import lib.imagesearch.core.params.SearchRequest;
import app.search.base.BaseSearchRequest;
import lib.imagesearch.core.util.FileSaver;
import app.util2.ImageSearchLog;
import app.util2.MediaUtil;

import java.io.File;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class SearchImageLoader {
    public final Context context;
    public BaseSearchRequest uploader;
    /**
     * Set only by cancel and never cleared; volatile so background steps see it at their checks.
     */
    public volatile boolean cancelled;
    /**
     * Current LoadTask; startLoadTask cancels a still-active one before replacing it.
     */
    public AsyncTask loadTask;
    public final SearchRequest params;
    public final Handler handler;
    /**
     * Written by background steps and read on the main thread in onPostExecute and through
     * getDecodedBitmap.
     */
    public Bitmap bitmap;
    /**
     * Gate for startLoadThread: the upload runs only if this is already true when that thread
     * runs.
     */
    public AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Starts at 0; the load steps set it to -2, -3 or -4, and it travels as arg1 of message 20001.
     */
    public int errorCode = 0;
    /**
     * Holds either the original file path or the file written by FileSaver.saveBitmap;
     * startLoadThread uploads it.
     */
    public String sourcePath;

    public SearchImageLoader(Context context, SearchRequest params, Handler handler) {
        this.context = context;
        this.params = params;
        this.handler = handler;
        this.uploader = ConfigManager2.getSearchRequest("pailitao_oss");

    }

    /**
     * Returns URL-encoded JSON with the path and EXIF details. Returns an empty string when no
     * file path can be resolved or when anything throws.
     */
    public static String getImageMeta(Context context, String picUri) {
        if (TextUtils.isEmpty(picUri)) {
            return "";
        } else {
            Log.w("SearchResultFragment", "image meta path " + picUri);

            // A URI without a scheme is treated as a plain file path.
            String realPath = picUri;

            Uri uri = Uri.parse(picUri);
            if (uri.getScheme() != null) {
                if (TextUtils.equals(uri.getScheme(), "file")) {
                    realPath = uri.getPath();
                } else if (TextUtils.equals(uri.getScheme(), "content")) {

                    // content URIs are resolved through the MediaStore DATA column; an empty
                    // cursor or a failed query leaves an empty path.
                    Cursor cursor = null;

                    try {
                        String[] projection = {MediaStore.Images.Media.DATA};
                        cursor = MediaStore.Images.Media.query(context.getContentResolver(), uri, projection, (String) null, (String[]) null, (String) null);
                        if (cursor != null && cursor.moveToFirst() && cursor.getCount() != 0) {
                            realPath = cursor.getString(0);

                        } else {
                            realPath = "";
                        }
                    } catch (Exception ex) {
                        realPath = "";
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                } else {
                    // Other schemes give null, and the isEmpty check below turns that into an
                    // empty result.
                    realPath = null;
                }
            }

            Log.w("SearchResultFragment", "image meta real path " + realPath);

            if (TextUtils.isEmpty(realPath)) {
                return "";
            } else {
                try {
                    JSONObject metaObj = new JSONObject();
                    metaObj.put("path", realPath);
                    // Each EXIF tag is added only when present, so absent tags are left out of the
                    // JSON.
                    ExifInterface exifInterface = new ExifInterface(realPath);
                    String manufacturer = exifInterface.getAttribute("Make");
                    if (!TextUtils.isEmpty(manufacturer)) {
                        metaObj.put("manufacturer", manufacturer);
                    }

                    String device = exifInterface.getAttribute("Model");
                    if (!TextUtils.isEmpty(device)) {
                        metaObj.put("device", device);
                    }

                    String width = exifInterface.getAttribute("ImageWidth");
                    if (!TextUtils.isEmpty(width)) {
                        metaObj.put("width", width);
                    }

                    String height = exifInterface.getAttribute("ImageLength");
                    if (!TextUtils.isEmpty(height)) {
                        metaObj.put("height", height);
                    }

                    float[] latlong = new float[2];
                    // Only the presence of GPS data is recorded, as the string true or false,
                    // never the coordinates.
                    boolean hasGPS = exifInterface.getLatLong(latlong);
                    if (hasGPS) {
                        metaObj.put("GPS", "true");
                    } else {
                        metaObj.put("GPS", "false");
                    }

                    String encodedMeta = metaObj.toString();
                    Log.w("SearchResultFragment", "json string: " + encodedMeta);
                    // URLEncoder escapes the JSON for use as a form value; braces, quotes and
                    // colons become %7B, %22 and %3A.
                    return URLEncoder.encode(encodedMeta, "UTF-8");
                } catch (Throwable t) {
                    return "";
                }
            }
        }
    }

    /**
     * Sends a synchronous request on the calling thread. It returns null for a null context, an
     * empty URL, a non-positive status code or any exception.
     */
    public static byte[] fetchImageBytes(Context context, String url) {
        byte[] bytes = null;
        if (context != null && !TextUtils.isEmpty(url)) {
            try {
                DegradableNetwork reqContext = new DegradableNetwork(context);
                RequestImpl request = new RequestImpl(url);
                Response response = reqContext.syncSend(request, null);
                if (response.getStatusCode() > 0) {
                    bytes = response.getBytedata();
                }
            } catch (Exception e) {
                Log.v("SearchResultFragment", "fail to request with the url");
            }
        }

        return bytes;
    }

    /**
     * Returns 0 on success or -1000 on failure or cancel; an empty URL also sets errorCode to -2.
     */
    private int loadOrFetchImage(String ip, String targetUrl) {
        if (this.context != null && !this.cancelled) {
            if (TextUtils.isEmpty(targetUrl)) {
                this.errorCode = -2;
                return -1000;
            } else {
                String cacheKey = targetUrl.substring(0, targetUrl.lastIndexOf("/") + 1).concat(ip).concat("_q50");
                this.bitmap = MediaUtil.loadCachedBitmap(this.context, cacheKey);
                if (this.bitmap == null) {
                    if (this.cancelled) {
                        return -1000;
                    }

                    // A failed download leaves bitmap null and errorCode -4, yet 0 is still
                    // returned unless cancelled. onPostExecute's null-bitmap check then reports
                    // the failure.
                    this.fetchAndDecode(cacheKey);
                }

                return this.cancelled ? -1000 : 0;
            }
        } else {
            return -1000;
        }
    }

    /**
     * Records the file size in bytes under FileSize in SearchTimer, then starts the asynchronous
     * search with handler.
     */
    private void uploadImage(String path) {
        if (!this.cancelled) {
            File sourceFile = new File(path);
            SearchTimer.put("FileSize", (double) sourceFile.length());
            ImageSearchLog.notice("SearchResultFragment", "doUploadImage()--sourceImagePath:" + path);
            this.uploader.searchAsync(path, this.handler);
        }
    }

    /**
     * Decodes the downloaded bytes and stores the bitmap in the cache under the same key; null or
     * empty bytes set errorCode to -4.
     */
    private void fetchAndDecode(String cacheKey) {
        if (this.bitmap == null) {
            byte[] bytes = fetchImageBytes(this.context, cacheKey);
            if (bytes != null && bytes.length != 0) {
                // Cancellation is checked after the download and before decoding.
                if (this.cancelled) {
                    return;
                }

                try {
                    this.bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                } catch (OutOfMemoryError e) {
                    this.bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                }

                if (this.bitmap != null) {
                    MediaUtil.saveBitmapToCache(this.context, this.bitmap, cacheKey);
                }
            } else {
                this.errorCode = -4;
            }

        }
    }

    public void resetLoading() {
        this.running.set(false);
    }


    private void logInitFailure() {
        SearchLogger.logError("init-failed", "init image failed", "from " + (this.params != null ? this.params.getPhotoFrom().getValue() : null));
    }

    /**
     * Returns the shorter side in pixels, so 640x480 gives 480; with no bitmap it returns 0.
     */
    public int getImageSize() {
        if (this.bitmap == null) {
            return 0;
        } else {
            int width = this.bitmap.getWidth();
            int height = this.bitmap.getHeight();
            return Math.min(width, height);
        }
    }

    public Bitmap getDecodedBitmap() {
        return this.bitmap;
    }

    /**
     * cancelled is set first, so running steps stop at their next check, and the load task is
     * cancelled as well.
     */
    public void cancel() {
        this.cancelled = true;
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
    }

    /**
     * An earlier task that is still active is cancelled with interruption. The new LoadTask runs
     * on the shared thread pool rather than the serial default executor.
     */
    public void startLoadTask() {
        if (this.loadTask != null && !this.loadTask.isCancelled()) {
            this.loadTask.cancel(true);
        }

        this.loadTask = new LoadTask();
        this.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Setting running before the thread starts lets startLoadThread reach its upload branch.
     */
    public void restart() {
        this.running.set(true);
        startLoadThread();
    }

    private void startLoadThread() {
        Thread loadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // If running was false, the thread only sets it to true and ends. The upload path
                // runs when it was already true, as after restart, and the loader is not
                // cancelled.
                if (SearchImageLoader.this.running.compareAndSet(false, true)) {

                } else if (SearchImageLoader.this.cancelled) {
                } else {
                    // An empty sourcePath logs imgsource_empty and sends message 30001 instead of
                    // uploading.
                    if (TextUtils.isEmpty(SearchImageLoader.this.sourcePath)) {
                        SearchLogger.logError("imgsource_empty", "imgsource_empty", "picUri = " + SearchImageLoader.this.params.getPicUri());
                        if (SearchImageLoader.this.handler != null) {
                            SearchImageLoader.this.handler.sendEmptyMessage(30001);
                        }
                    } else {
                        SearchImageLoader.this.uploadImage(SearchImageLoader.this.sourcePath);
                    }

                }
            }
        });
        loadThread.start();
    }

    /**
     * Picks a decode path by photo source and URI scheme. It returns 0 with bitmap set or -1000,
     * rechecking cancelled between slow steps.
     */
    private int loadLocalImage(String sourceUri, int orientation) {
        if (this.cancelled) {
            return -1000;
        }
        // The decoders get only the short-side limit, and the long-side limit goes only to
        // FileSaver.saveBitmap.
        int maxLongSide = SearchRequest.getMaxLongSide(this.context);
        int maxShortLide = SearchRequest.getMaxShortSide(this.context);
        int scale = 1;
        int inSampleSize = 1;
        Bitmap tmpBitmap;
        Uri uri;

        // Album picks with an absolute path are decoded with sampling, then passed through
        // scaleBitmap with the request's orientation and saved.
        if (!this.cancelled && this.params.getPhotoFrom() == PhotoFrom.Values.ALBUM && sourceUri.startsWith("/")) {
            Log.w("SearchResultFragment", "new take ablum flow " + sourceUri + ", orien " + orientation);
            tmpBitmap = MediaUtil.decodeSampledFile(sourceUri, maxShortLide);
            if (this.cancelled) {
                return -1000;
            }

            this.bitmap = MediaUtil.scaleBitmap(tmpBitmap, orientation, scale, inSampleSize, maxShortLide);
            if (this.cancelled) {
                return -1000;
            }

            if (this.bitmap != null && !this.cancelled) {
                this.sourcePath = FileSaver.saveBitmap(this.context, this.bitmap, maxLongSide);
            }
            return this.bitmap != null ? 0 : -1000;
        }

        // Bixby Vision sources are read as a stream from the URI. If that yields no bitmap, the
        // method returns -1000 without setting errorCode.
        if (!this.cancelled && this.params.getPhotoFrom() == PhotoFrom.Values.BIXBY_VISION && !TextUtils.isEmpty(sourceUri)) {
            Log.w("SearchResultFragment", "new take bixby vision flow " + sourceUri + ", orien " + orientation);
            uri = Uri.parse(sourceUri);
            tmpBitmap = MediaUtil.loadBitmapFromStream(this.context, uri);
            if (!this.cancelled && tmpBitmap != null) {
                this.bitmap = MediaUtil.scaleBitmap(tmpBitmap, orientation, scale, inSampleSize, maxShortLide);
                if (this.cancelled) {
                    return -1000;
                }

                if (this.bitmap != null && !this.cancelled) {
                    this.sourcePath = FileSaver.saveBitmap(this.context, this.bitmap, maxLongSide);
                }
                return this.bitmap != null ? 0 : -1000;
            }

            return -1000;
        }

        // The remaining sources are split by URI scheme; any other scheme decodes nothing and ends
        // in the -3 failure below.
        uri = Uri.parse(sourceUri);
        String scheme = uri.getScheme();
        if (scheme == null) {
            // Sources other than TAKE, CAPTURE_DETECT and SCAN are decoded with sampling, scaled
            // with orientation 0 and saved again.
            if (this.params.getPhotoFrom() != PhotoFrom.Values.TAKE && this.params.getPhotoFrom() != PhotoFrom.Values.CAPTURE_DETECT && this.params.getPhotoFrom() != PhotoFrom.Values.SCAN) {
                if (this.cancelled) {
                    return -1000;
                }

                tmpBitmap = MediaUtil.decodeSampledFile(uri.getPath(), maxShortLide);
                this.bitmap = MediaUtil.scaleBitmap(tmpBitmap, 0, scale, inSampleSize, maxShortLide);
                if (!this.cancelled && this.bitmap != null) {
                    this.sourcePath = FileSaver.saveBitmap(this.context, this.bitmap, maxLongSide);
                }
            } else {
                // Camera sources keep their own file as sourcePath, decode it in full and post
                // 20000 at once from the background thread.
                this.sourcePath = sourceUri;
                this.bitmap = BitmapFactory.decodeFile(sourceUri);
                this.handler.sendEmptyMessage(20000);
                if (this.cancelled) {
                    return -1000;
                }
            }
        } else if (scheme.equals("file")) {
            if (this.params.getPhotoFrom() != PhotoFrom.Values.TAKE && this.params.getPhotoFrom() != PhotoFrom.Values.CAPTURE_DETECT && this.params.getPhotoFrom() != PhotoFrom.Values.SCAN) {
                if (this.cancelled) {
                    return -1000;
                }

                tmpBitmap = MediaUtil.decodeSampledFile(uri.getPath(), maxShortLide);
                // Here scaleBitmap gets orientation 1 rather than the request's orientation.
                this.bitmap = MediaUtil.scaleBitmap(tmpBitmap, 1, scale, inSampleSize, maxShortLide);
                if (this.cancelled) {
                    return -1000;
                }

                this.sourcePath = FileSaver.saveBitmap(this.context, this.bitmap, maxLongSide);
            } else {
                this.sourcePath = uri.getPath();
                this.bitmap = BitmapFactory.decodeFile(this.sourcePath);
                this.handler.sendEmptyMessage(20000);
                if (this.cancelled) {
                    return -1000;
                }
            }
        } else if (scheme.equals("content")) {
            if (this.cancelled) {
                return -1000;
            }

            // content URIs are decoded through MediaUtil.loadBitmapFromUri with the short-side
            // limit.
            this.bitmap = MediaUtil.loadBitmapFromUri(this.context, uri, maxShortLide);
            if (!this.cancelled && this.bitmap != null) {
                this.sourcePath = FileSaver.saveBitmap(this.context, this.bitmap, maxLongSide);
            }
        }

        // Any branch that ends without a bitmap, or with a cancel, sets errorCode to -3.
        if (this.bitmap != null && !this.cancelled) {
            return 0;
        } else {
            this.errorCode = -3;
            return -1000;
        }
    }

    /**
     * Raw AsyncTask: doInBackground returns null if cancelled at start, otherwise an Integer 0 or
     * -1000. onPostExecute turns that result into handler messages on the main thread.
     */
    public class LoadTask extends AsyncTask {
        public LoadTask() {
        }

        @Override
        public Object doInBackground(Object... params) {
            if (SearchImageLoader.this.cancelled) {
                return null;
            } else if (SearchImageLoader.this.params == null) {
                SearchImageLoader.this.logInitFailure();
                SearchImageLoader.this.errorCode = -2;
                return -1000;
            } else {
                int orientation = SearchImageLoader.this.params.getOrientation();
                String sourceUri = SearchImageLoader.this.params.getPicUri();
                if (TextUtils.isEmpty(sourceUri)) {
                    SearchImageLoader.this.errorCode = -2;
                    return -1000;
                } else {
                    // OPE and online images are fetched by URL, and the name from
                    // HotDotHelper.getFileName becomes the ip part of the cache key.
                    if (SearchImageLoader.this.params.getPhotoFrom() == PhotoFrom.Values.OPE || SearchImageLoader.this.params.isOnlineImage()) {
                        String target = HotDotHelper.getFileName(sourceUri);
                        return SearchImageLoader.this.loadOrFetchImage(target, sourceUri);
                    }

                    if (!TextUtils.isEmpty(sourceUri)) {
                        return SearchImageLoader.this.loadLocalImage(sourceUri, orientation);
                    }
                    SearchImageLoader.this.errorCode = -2;
                }

                return -1000;
            }
        }

        @Override
        public void onPostExecute(Object o) {
            // A cancel during loading suppresses all messages.
            if (SearchImageLoader.this.cancelled) {
                return;
            }
            if (o == null) {
                SearchImageLoader.this.logInitFailure();

                if (SearchImageLoader.this.handler != null) {
                    Message msg = Message.obtain();

                    msg.what = 20001;
                    msg.arg1 = -1;

                    SearchImageLoader.this.handler.sendMessage(msg);

                }
                return;
            }
            Integer result = (Integer) o;

            // Failure covers a -1000 result and a missing or zero-sized bitmap, which catches
            // downloads that returned 0 without decoding anything.
            if (result.intValue() == -1000 || SearchImageLoader.this.bitmap == null ||
                    SearchImageLoader.this.bitmap.getWidth() <= 0 ||
                    SearchImageLoader.this.bitmap.getHeight() <= 0) {

                SearchImageLoader.this.logInitFailure();

                if (SearchImageLoader.this.handler != null) {
                    Message msg = Message.obtain();

                    msg.what = 20001;
                    msg.arg1 = SearchImageLoader.this.errorCode;

                    SearchImageLoader.this.handler.sendMessage(msg);
                }

            } else {

                // Success sends 20002 first, then 20000 for sources that have not already posted
                // it.
                if (SearchImageLoader.this.handler != null) {
                    SearchImageLoader.this.handler.sendEmptyMessage(20002);
                }

                // TAKE, CAPTURE_DETECT and SCAN local files already posted 20000 in loadLocalImage,
                // so they are skipped here.
                if (SearchImageLoader.this.params.isOnlineImage() || (SearchImageLoader.this.params.getPhotoFrom() != PhotoFrom.Values.TAKE && SearchImageLoader.this.params.getPhotoFrom() != PhotoFrom.Values.CAPTURE_DETECT && SearchImageLoader.this.params.getPhotoFrom() != PhotoFrom.Values.SCAN)) {
                    if (SearchImageLoader.this.handler != null) {
                        SearchImageLoader.this.handler.sendEmptyMessage(20000);
                    }

                }
            }
        }
    }
}
