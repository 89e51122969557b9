/*
 * Makes sure the goods-scan weights file is in the app cache, downloading it if needed, checks
 * that the net's JSON description can be read from the assets, and then reports the outcome to a
 * ReadyListener. loadModel starts ModelLoadTask. Its doInBackground does the cache check, download
 * and asset read off the main thread, and onPostExecute stores the result in ready before calling
 * the listener. The listener is told in both the success and the failure case, so it has to
 * consult isReady. cdnUrl doubles as the download URL and the cache key.
 */
package app.photosearch.camera;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import lib.imagesearch.core.util.EventLogger;
import app.log.Logger;
import app.imagesearch.config.ConfigModel2;
import app.photosearch.util.ModelIo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 商品扫描
 *
 */
public class GoodsNetHelper {

    public Activity activity;

    public String cdnUrl;

    public String assetName;

    /**
     * Written by onPostExecute and read from other threads through isReady, hence volatile.
     */
    public volatile boolean ready;

    public ModelLoadTask loadTask;

    public ReadyListener listener;

    public GoodsNetHelper(Activity activity, String assetName, String cdnUrl) {
        this.activity = activity;
        this.assetName = assetName;
        this.cdnUrl = cdnUrl;
        // There is one task per helper. An AsyncTask can be executed only once, so a second
        // loadModel call on the same helper throws IllegalStateException.
        this.loadTask = new ModelLoadTask();
    }

    /**
     * 加载模型配置
     */
    public void loadModel(ReadyListener listener) {
        // When net build is closed the task never runs and this helper never calls the listener,
        // so ready stays false.
        if (ConfigModel2.isNetBuildClosed()) {
            return;
        }
        this.listener = listener;
        this.loadTask.execute();
    }

    public final String dowloadModelFile() {
        // Returns the downloaded path, or an empty string when the URL is empty, the file is
        // already cached or the download fails. doInBackground calls it only after finding no
        // cached file.
        String modelPath = "";
        Logger.debug("GoodsRecognizeNetHelper", "model cdnUrl = " + cdnUrl);
        //优先从本地缓存中提取权重文件
        if (!TextUtils.isEmpty(cdnUrl) && TextUtils.isEmpty(FileCache.findCachedFileByKey(activity, cdnUrl))) {
            long begin = System.currentTimeMillis();
            //缓存不存在时，从远端下载
            modelPath = ModelIo.downloadModel(activity, cdnUrl, true);
            // Download duration in milliseconds, logged together with the URL for both success and
            // failure.
            long time = System.currentTimeMillis() - begin;

            if (!TextUtils.isEmpty(modelPath)) {
                EventLogger.recordWithArgs("GoodsRecognizeNetHelper", "recognizeModelDownloadFinish", "name=" + cdnUrl + "&" + "time=" + time);
                Logger.debug("GoodsRecognizeNetHelper", "recognizeModelDownloadFinish" + " time=" + time);
            } else {
                EventLogger.recordWithArgs("GoodsRecognizeNetHelper", "detectModelDownloadFailed", "name=" + cdnUrl + "&" + "time=" + time);
                Logger.debug("GoodsRecognizeNetHelper", "recognizeModelDownloadFailed" + " time=" + time);
            }
        }
        return modelPath;
    }


    /**
     * 模型是否加载完毕
     */
    public boolean isReady() {
        return ready;
    }


    public float[] extractFeatures(byte[] image, int width, int height, boolean flip) {
        return null;
    }

    /**
     * 准备就绪事件通知
     */
    public interface ReadyListener {
        void onReady();
    }

    /**
     * 模型加载任务
     */
    public class ModelLoadTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        public Boolean doInBackground(Void... params) {
            // The cached path is the starting point; an empty string here means the weights file
            // is absent or empty.
            String modelPath = FileCache.findCachedFileByKey(activity, cdnUrl);

            Logger.debug("GoodsRecognizeNetHelper", "Latest model " + cdnUrl + " Dowloaded = " + !TextUtils.isEmpty(modelPath));

            // A missing file is downloaded unless ConfigModel2 closes model downloads. Otherwise
            // forceReload fetches a fresh copy and keeps the cached path if that fetch fails.
            // Because this is an else-if, forceReload also triggers a fetch when the file is
            // missing and downloads are closed.
            if (TextUtils.isEmpty(modelPath) && !ConfigModel2.isNetModelDownloadClosed()) {
                modelPath = dowloadModelFile();
            } else if (DownloadFlags.forceReload) {
                String reloadedPath = ModelIo.downloadModel(activity, cdnUrl, true);
                if (!TextUtils.isEmpty(reloadedPath)) {
                    modelPath = reloadedPath;
                }
            }
            // Without a weights file the task fails before touching the assets.
            if (TextUtils.isEmpty(modelPath)) {
                return false;
            }

            BufferedReader in = null;
            String jsonString = null;
            try {
                StringBuilder buf = new StringBuilder();
                // Lines are joined without separators. An unreadable or empty asset leaves
                // jsonString null or empty, and the task then fails.
                InputStream json = activity.getAssets().open(assetName + ".json");
                in = new BufferedReader(new InputStreamReader(json));
                String line;
                while ((line = in.readLine()) != null) {
                    buf.append(line);
                }
                jsonString = buf.toString();
            } catch (IOException e) {
                Logger.debug("GoodsRecognizeNetHelper", "" + e);
                e.printStackTrace();
            } finally {
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (TextUtils.isEmpty(jsonString)) {
                return false;
            }

            Logger.debug("GoodsRecognizeNetHelper", "build net start");
            long beginTime = System.currentTimeMillis();

            long useTime = System.currentTimeMillis() - beginTime;
            return true;
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Runs on the main thread after doInBackground. ready is set before the listener is
            // called because NetReadyHandler.onReady reads it through isReady.
            ready = result;
            if (listener != null) {
                listener.onReady();
            }

        }
    }
}
