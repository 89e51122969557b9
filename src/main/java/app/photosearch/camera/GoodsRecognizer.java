/*
 * Drives goods recognition. init picks the weights and feature files from a GoodsConfig, asks the
 * user to confirm a download when the weights are not cached, and starts model loading; recognize
 * then matches a camera bitmap against the loaded reference features. Loading is chained through
 * GoodsNetHelper, NetReadyHandler and FeatureLoadTask, which write featuresLoaded and features
 * back into this object and report through callback. init must run before recognize, because
 * config and netHelper are created there, and recognize reads features, which FeatureLoadTask
 * fills in.
 */
package app.photosearch.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;

import lib.imagesearch.core.util.AppContext;
import lib.imagesearch.core.util.EventLogger;
import app.log.Logger;
import app.util2.NetworkUtil2;
import lib.imagesearch.core.util.CameraTask;
import lib.imagesearch.core.util.ImageUtils2;

/**
 * 通用商品扫描
 *
 */
public class GoodsRecognizer {

    public GoodsCallback callback;

    public Activity activity;

    public GoodsConfig config;

    /**
     * The thread that FeatureLoadTask and NetInitErrorTask are posted to. When it is null, a net
     * failure is reported inline, and a successful net load never leads to a feature load.
     */
    public final Handler handler;

    /**
     * Volatile because FeatureLoadTask writes it on the handler thread while isReady may be called
     * from another thread.
     */
    public volatile boolean featuresLoaded = false;

    public volatile boolean detectNetReady;

    public GoodsNetHelper netHelper;

    public volatile FeatureLoader.FeatureData features;


    public GoodsRecognizer(GoodsCallback callback, Activity activity, Handler handler) {
        this.callback = callback;
        this.activity = activity;
        this.handler = handler;
    }


    public final void prepareModel(String modelName) {
        config.isDetectEnabled();
        // The handler carries modelName, the feature-file key that FeatureLoadTask loads once the
        // net helper reports ready.
        netHelper.loadModel(new NetReadyHandler(this, modelName));

    }

    /**
     * Lower scores mean closer matches, so the index of the lowest score is returned as the best
     * match.
     */
    public GoodsResult recognize(Bitmap mBitmap) {

        long beginTime = System.currentTimeMillis();

        Bitmap imageBitmap = ImageUtils2.scaleBitmap(mBitmap);
        byte[] image = ImageUtils2.toBytes(imageBitmap);

        long formatImgTime = System.currentTimeMillis();

        //Detect
        if (detectNetReady) {
            // Any Throwable here is logged, and recognition continues with whatever image and
            // bytes were set before the failure.
            try {
                RectF region = new RectF();
                imageBitmap = Bitmap.createBitmap(imageBitmap, (int) region.left, (int) region.top, (int) region.width(), (int) region.height());
                imageBitmap = ImageUtils2.scaleBitmap(imageBitmap);
                image = ImageUtils2.toBytes(imageBitmap);
                Logger.debug("GoodModule", "region = " + region + " w = " + imageBitmap.getWidth() + " h = " + imageBitmap.getHeight());
            } catch (Throwable ex) {
                Logger.debug("GoodModule", "doRecognizeGoods error : " + ex);
            }
        } else {
            if (config.isDetectEnabled()) {
                Logger.debug("GoodModule", "detectNet is not ready");
            }
        }

        long detectImgTime = System.currentTimeMillis();

        float[] cnnFeatures = null;

        try {
            // Any Throwable from extraction is swallowed and then handled like an empty result
            // below.
            cnnFeatures = netHelper.extractFeatures(image, imageBitmap.getWidth(), imageBitmap.getHeight(),false);
        } catch (Throwable tr) {
            //ignore
        }

        if (cnnFeatures == null || cnnFeatures.length == 0) {
            Logger.debug("GoodModule", "cnnFeatures is empty.");
            // A bestIndex of -1 with null scores marks that no match was attempted; features is
            // passed on as it is.
            return new GoodsResult(null, -1, features);
        }

        // There is one score per target: ScoreCalculator.calcScore compares the extracted vector
        // with that target's reference vector.
        float[] scores = new float[features.targetCount];
        for (int i = 0; i < features.targetCount; i++) {
            scores[i] = ScoreCalculator.calcScore(cnnFeatures, features.referenceFeatures[i]);
        }

        // Keeps the first index of the smallest score. For scores 0.8, 0.3 and 0.5 the index is 1,
        // and ties keep the earlier target. With targetCount 0 the index stays 0 while scores is
        // empty.
        int index = 0;
        for (int i = 1; i < scores.length; i++) {
            if (scores[i] < scores[index]) {
                index = i;
            }
        }
        long useTime = System.currentTimeMillis() - beginTime;
        Logger.info("GoodModule", "scanGoods ues : " + useTime + " formatIMG use : " + (formatImgTime - beginTime) +
                "detectNetReady = " + detectNetReady + " detectIMG use : " + (detectImgTime - formatImgTime));
        EventLogger.record("scanGoodsTime", useTime + "");
        return new GoodsResult(scores, index, features);
    }

    public void init(GoodsConfig config) {
        this.config = config;

        // Whether to prompt depends on the weights file alone; FeatureLoadTask checks the feature
        // file's cache state later.
        boolean cacheFileMissing = TextUtils.isEmpty(FileCache.findCachedFileByKey(AppContext.getContext(), config.getWeightsUrl()));
        boolean forceDownload = cacheFileMissing || DownloadFlags.forceReload;

        final String downloadAlert = config.getDownloadAlert();
        final String weightsSize = config.getWeightsSize();

        netHelper = new GoodsNetHelper(activity, config.getNetName(), config.getWeightsUrl());

        //检测模式下优先使用检测特征文件
        String featureFile = config.getFeatureFile();

        // The detected-mode feature file replaces the normal one only when detection is on and its
        // key is non-empty.
        if (config.isDetectEnabled() && !TextUtils.isEmpty(config.getDetectedFeatureFile())) {
            featureFile = config.getDetectedFeatureFile();
        }

        final String modelName = featureFile;

        // The prompt is shown when a download is needed and the network type is not 4, or when
        // allowMobileDownload is set. In every other case prepareModel runs straight away without
        // confirmation.
        if (forceDownload && (NetworkUtil2.getNetworkType(AppContext.getContext()) != 4 || DownloadFlags.allowMobileDownload)) {
            // Without a configured alert, the default message quotes weightsSize as a megabyte
            // figure.
            String msg = TextUtils.isEmpty(downloadAlert) ? "您需要下载约" + weightsSize + "MB的资源文件，这可能会产生流量开销" : downloadAlert;
            // prepareModel runs only when the callback executes the given task.
            callback.confirmDownload(msg,
                    new CameraTask("GoodModule") {
                        @Override
                        public void execute() {
                            //业务事件通知
                            callback.onDownloadStart();
                            //开始准备模型
                            prepareModel(modelName);
                        }
                    }
            );
        } else {
            prepareModel(modelName);
        }
    }

    /**
     * True only after FeatureLoadTask has parsed the feature file; net readiness alone does not
     * set it.
     */
    public boolean isReady() {
        return this.featuresLoaded;
    }

    public interface GoodsCallback {
        //下载开始
        void onDownloadStart();

        //下载结束
        void onDownloadEnd();

        //初始化事件
        void onResult(boolean success);

        //初始化错误
        void onError(String trace);

        //确认是否进行下载
        void confirmDownload(String title, Runnable onOKClick);
    }

    /**
     * A non-static inner class, so each instance holds a reference to the GoodsRecognizer that
     * made it. scores[i] belongs to target i of featureData.
     */
    public class GoodsResult {

        public float[] scores;

        public int bestIndex;

        public FeatureLoader.FeatureData featureData;

        public GoodsResult(float[] scores, int bestIndex, FeatureLoader.FeatureData featureData) {
            this.scores = scores;
            this.bestIndex = bestIndex;
            this.featureData = featureData;
        }
    }
}
