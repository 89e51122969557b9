/*
 * Loads the goods feature file into the shared GoodsRecognizer and reports the outcome through its
 * callback. NetReadyHandler posts this task to the recognizer's handler once the net helper
 * reports ready, so the cache read or download runs on that handler's thread.
 */
package app.photosearch.camera;

import android.text.TextUtils;

import lib.imagesearch.core.util.AppContext;
import app.log.Logger;

/**
 * 加载商品特征文件并通知回调
 *
 */
public class FeatureLoadTask implements Runnable {

    public final NetReadyHandler netReadyHandler;

    public FeatureLoadTask(NetReadyHandler netReadyHandler) {
        this.netReadyHandler = netReadyHandler;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(FileCache.findCachedFileByKey(AppContext.getContext(), netReadyHandler.modelName)) || DownloadFlags.forceReload) { //仅当特征向量未准备时，才给出下载提示
            netReadyHandler.recognizer.callback.onDownloadStart();
        } else {
            Logger.debug("GoodModule", "scanGoods featureFile already downloaded");
        }
        // A fresh FeatureData is assigned before loading, so a failed load leaves an empty or
        // partly filled object in features, with featuresLoaded false.
        netReadyHandler.recognizer.features = new FeatureLoader.FeatureData();
        netReadyHandler.recognizer.featuresLoaded = FeatureLoader.loadFeatures(netReadyHandler.recognizer.activity.getApplicationContext(), netReadyHandler.modelName, netReadyHandler.recognizer.features);
        netReadyHandler.recognizer.callback.onDownloadEnd();
        // On failure onResult(false) comes before onError, which is the reverse of
        // NetInitErrorTask's order.
        if (!netReadyHandler.recognizer.featuresLoaded) {
            netReadyHandler.recognizer.callback.onResult(false);
            netReadyHandler.recognizer.callback.onError("scanGoods fetchFeatures error");
        } else {
            netReadyHandler.recognizer.callback.onResult(true);
        }
    }
}
