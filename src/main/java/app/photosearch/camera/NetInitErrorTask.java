/*
 * Reports a failed net load to the GoodsRecognizer callback in this order: download end, then the
 * error, then onResult(false).
 */
package app.photosearch.camera;

/**
 * 网络初始化失败时通知回调
 *
 */
public class NetInitErrorTask implements Runnable {

    public final NetReadyHandler netReadyHandler;

    public NetInitErrorTask(NetReadyHandler netReadyHandler) {
        this.netReadyHandler = netReadyHandler;
    }


    @Override
    public void run() {
        netReadyHandler.recognizer.callback.onDownloadEnd();
        netReadyHandler.recognizer.callback.onError("scangoods net init error");
        netReadyHandler.recognizer.callback.onResult(false);
    }
}
