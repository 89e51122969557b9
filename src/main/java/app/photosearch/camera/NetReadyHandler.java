/*
 * Bridges GoodsNetHelper's ready signal to the recognizer. A failed net load runs
 * NetInitErrorTask, and a successful one posts FeatureLoadTask, which carries the feature-file
 * key, to the recognizer's handler.
 */
package app.photosearch.camera;

import app.log.Logger;

public class NetReadyHandler implements GoodsNetHelper.ReadyListener {

    public final GoodsRecognizer recognizer;
    public final String modelName;


    public NetReadyHandler(GoodsRecognizer recognizer, String modelName) {
        this.recognizer = recognizer;
        this.modelName = modelName;

    }

    @Override
    public void onReady() {
        Logger.debug("GoodModule", "goodsRecognizeNetReady = " + recognizer.netHelper.isReady());
        if (!recognizer.netHelper.isReady()) {
            // With no handler the error is reported inline on the calling thread, whereas a
            // successful load is dropped below and featuresLoaded stays false.
            if (recognizer.handler == null) {
                new NetInitErrorTask(this).run();
                return;
            }
            recognizer.handler.post(new NetInitErrorTask(this));
            return;
        }
        if (recognizer.handler == null) {
            return;
        }
        recognizer.handler.post(new FeatureLoadTask(this));
    }


}
