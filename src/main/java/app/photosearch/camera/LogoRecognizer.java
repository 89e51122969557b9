/*
 * Recognizes logos by comparing a bitmap with every target in a feature file in two ways:
 * bridge-computed local features are scored against targetFeatures, and an mcnn feature vector is
 * measured against referenceFeatures. init loads the bridge through ModelIo and the features
 * through FeatureLoader synchronously on the calling thread, reporting through LogoCallback.
 * recognize needs a successful init, since it uses both the bridge and featureData.
 */
package app.photosearch.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.cyrarex.feimagesearch.JNIBridge;

import lib.imagesearch.core.util.AppContext;
import lib.imagesearch.core.util.EventLogger;
import app.log.Logger;
import app.photosearch.util.ModelIo;

/**
 * Logo扫描
 *
 */
public class LogoRecognizer {


    public LogoCallback callback;

    public Context context;

    /**
     * Set only by init; it is true only when both the bridge and the feature file have loaded.
     */
    public volatile boolean ready = false;

    public JNIBridge bridge = new JNIBridge();

    public FeatureLoader.FeatureData featureData;

    public class LogoResult {

        public LogoResult(float[] similarities, int bestIndex, float[] distances, int nearestIndex, FeatureLoader.FeatureData featureData) {
            this.similarities = similarities;
            this.bestIndex = bestIndex;
            this.distances = distances;
            this.nearestIndex = nearestIndex;
            this.featureData = featureData;
        }

        public float[] similarities;

        public int bestIndex;

        public float[] distances;

        public int nearestIndex;

        public FeatureLoader.FeatureData featureData;

    }

    public LogoRecognizer(LogoCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    public LogoResult recognize(Bitmap imageBitmap) {
        long begin = System.currentTimeMillis();
        //local
        float[] localFeature = bridge.localFeature(imageBitmap);

        // 获取全量数据的局部特征匹配度
        float[] scores = new float[featureData.targetCount];
        // A higher local score counts as a better match, and scores[i] pairs with target i.
        for (int i = 0; i < featureData.targetCount; i++) {
            scores[i] = bridge.localScore(localFeature, featureData.targetFeatures[i]);
        }

        //mcnn
        float[] mcnnFeature = bridge.mcnnFeature(imageBitmap);
        float[] distances = new float[featureData.targetCount];
        for (int i = 0; i < featureData.targetCount; i++) {
            // Here the value is treated as a distance, with lower meaning closer.
            distances[i] = ScoreCalculator.calcLocalScore(mcnnFeature, featureData.referenceFeatures[i]);
        }
        int i = 0;

        int local_index = 0;
        // Picks the first index of the highest local score; for 0.2, 0.9 and 0.4 the result is 1.
        for (; i < scores.length; i++) {
            if (scores[i] > scores[local_index]) {
                local_index = i;
            }
        }

        int mcnn_index = 0;
        // Picks the first index of the smallest distance; for 3.1, 1.2 and 2.0 the result is 1.
        // With no targets both indexes stay 0 and the arrays are empty.
        for (i = 1; i < distances.length; i++) {
            if (distances[i] < distances[mcnn_index]) {
                mcnn_index = i;
            }
        }

        long useTime = System.currentTimeMillis() - begin;
        Logger.info("LogoModule", "scanLogoTime = " + useTime);
        EventLogger.record("scanLogoTime", useTime + "");

        // Both rankings are returned unmerged, and choosing between them is left to the caller.
        return new LogoResult(scores, local_index, distances, mcnn_index, featureData);
    }


    public void init(GoodsConfig config) {
        // The prompt depends on whether the feature-file key is cached, and forceReload always
        // shows it.
        boolean cacheFileMissing = TextUtils.isEmpty(FileCache.findCachedFileByKey(AppContext.getContext(), config.getFeatureFile()));
        boolean forceDownload = cacheFileMissing || DownloadFlags.forceReload;
        if (forceDownload) { //仅当特征向量未准备时，才给出下载提示
            callback.onDownloadStart();
        } else {
            Logger.debug("LogoModule", "scanLogo featureFile already downloaded");
        }
        // A new FeatureData replaces the old one before loading, so after a failed init recognize
        // sees an empty or partly filled object.
        featureData = new FeatureLoader.FeatureData();
        boolean loaded = ModelIo.initBridge(bridge);
        // The && skips loading features when the bridge fails to initialise.
        ready = loaded && FeatureLoader.loadFeatures(context.getApplicationContext(), config.getFeatureFile(), featureData);
        // onDownloadEnd is sent only when onDownloadStart was, which keeps the two paired.
        if (forceDownload) {
            callback.onDownloadEnd();
        }
        // On failure onResult(false) comes before onError.
        if (!ready) {
            callback.onResult(false);
            callback.onError("scanlogo init error");
        } else {
            callback.onResult(true);
        }
    }

    public boolean isReady() {
        return this.ready;
    }

    public interface LogoCallback {
        //下载开始
        void onDownloadStart();

        //下载结束
        void onDownloadEnd();

        //初始化事件
        void onResult(boolean success);

        //初始化错误
        void onError(String trace);

    }
}
