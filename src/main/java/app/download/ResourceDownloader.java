/*
 * Downloads a resource package over HTTP on a background thread, then saves and unzips it and
 * applies the JS service for the given key. download sends a begin event and runs fetchBytes and
 * readStream on AsyncTask's executor. It then passes the result to onDownloaded, or to
 * onEmptyResponse for an empty body. Empty bodies and IO failures send a failed-download event
 * carrying the error text and the URL.
 */
package app.download;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import weex.resource.WeexResourceManager;
import weex.resource.store.ResourcePackage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ResourceDownloader {

    /**
     * Set before the task starts and cleared as soon as the fetch returns or throws. It therefore
     * covers only the network phase, not saving and unzipping, and download ignores calls made
     * while it is set.
     */
    public boolean downloading = false;

    public static volatile ResourceDownloader instance;

    public static ResourceDownloader getInstance() {
        if (instance == null) {
            instance = new ResourceDownloader();
        }
        return instance;
    }

    public void download(final String key, final String resUrl) {
        if (downloading) {
            return;
        }
        downloading = true;
        UTHitBuilders.UTHitBuilder beginDownloadHitBuilder = new UTHitBuilders.UTControlHitBuilder("WRK_UT_MODULE_TRACK",
                "WRK_JSSERVICE_DOWNLOAD_BEGIN");
        UTAnalytics.getInstance().getDefaultTracker().send(beginDownloadHitBuilder.build());
        DownloadTracker.getInstance().prepareDownload(resUrl, key);
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                // error stays null on success. An IOException whose message is null or empty also
                // leaves it empty, so that failure sends no event.
                String error = null;
                try {
                    byte[] resourceData = fetchBytes(resUrl);
                    downloading = false;
                    if (resourceData == null || resourceData.length == 0) {
                        error = "no_data";
                        onEmptyResponse();
                    } else {
                        onDownloaded(resourceData, key);
                    }
                } catch (IOException e) {
                    downloading = false;
                    error = e.getMessage();
                }
                if (!TextUtils.isEmpty(error)) {
                    UTHitBuilders.UTHitBuilder uploadHitBuilder = new UTHitBuilders.UTControlHitBuilder(
                            "WRK_UT_MODULE_TRACK", "WRK_JSSERVICE_DOWNLOAD_FAILED");
                    uploadHitBuilder.setProperty("error", error);
                    uploadHitBuilder.setProperty("url", resUrl);
                    UTAnalytics.getInstance().getDefaultTracker().send(uploadHitBuilder.build());
                }
            }
        });
    }

    public static byte[] fetchBytes(String glfsUrl) throws IOException {
        URL url = new URL(glfsUrl);
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
        urlConnection.setConnectTimeout(3000);
        urlConnection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt)");
        // The nested finally blocks close the stream and then disconnect, even when reading
        // throws. An HTTP error status makes getInputStream throw IOException.
        try {
            InputStream is = urlConnection.getInputStream();
            try {
                return readStream(is);
            } finally {
                is.close();
            }
        } finally {
            urlConnection.disconnect();
        }
    }

    /**
     * Copies the stream into memory in 1024-byte chunks until end of stream, so the whole body
     * ends up in one array. An empty body gives a zero-length array.
     */
    public static byte[] readStream(InputStream inStream) throws IOException {
        byte[] b;
        ByteArrayOutputStream outStream;
        b = new byte[1024];
        outStream = new ByteArrayOutputStream();
        for (int len; (len = inStream.read(b)) != -1; ) {
            outStream.write(b, 0, len);
        }
        outStream.close();
        return outStream.toByteArray();
    }

    public void onEmptyResponse() {

    }

    /**
     * Runs on the background thread, in this order: the finish event is sent, the package is saved
     * and unzipped, the retry-stop event is reported, and the JS service for key is applied.
     */
    public void onDownloaded(byte[] content, String key) {
        UTHitBuilders.UTHitBuilder uploadHitBuilder = new UTHitBuilders.UTControlHitBuilder(
                "WRK_UT_MODULE_TRACK", "WRK_JSSERVICE_DOWNLOAD_FINISH");
        UTAnalytics.getInstance().getDefaultTracker().send(uploadHitBuilder.build());
        ResourcePackage.saveAndUnzip(content);
        DownloadTracker.getInstance().reportRetryStop();
        WeexResourceManager.getInstance().applyJsService(key);
    }
}
