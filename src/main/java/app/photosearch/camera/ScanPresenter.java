/*
 * Drives camera scanning: a motion detector waits for the device to hold still, then requests a
 * frame and hands the bitmap to one of three paths that startScan picks, an on-device logo
 * recognizer, a goods recognizer or an image upload for remote search. Recognition and upload run
 * on a HandlerThread through WorkerHandler, and UI changes come back through uiHandler via
 * runOnMainThread. The volatile scanning flag is shared by the motion listener and the capture
 * callbacks, and it lets only one frame be taken until scanning is turned back on. Call setView,
 * then initialize, before startScan, pauseScan or resumeScan, because these use the view, camera
 * and worker without null checks.
 */
package app.photosearch.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.cyrarex.feimagesearch.FEISAlbumActivity;

import app.camera.capture.CaptureCallback;
import app.imagesearch.config.ConfigModel2;
import app.photosearch.capture.motion.MotionDetector;
import app.photosearch.capture.motion.MotionListener;
import app.search.base.BaseSearchRequest;
import app.util2.NetworkUtil2;
import app.util2.ToastHelper;

import app.config.online.JsonUtils;
import lib.imagesearch.core.util.AppContext;
import lib.imagesearch.core.util.ConfigManager2;
import app.log.Logger;
import lib.imagesearch.core.util.CameraTask;
import lib.imagesearch.core.util.FileSaver;
import lib.imagesearch.core.util.IntentUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * scan presenter
 */
public class ScanPresenter {
    private final static String TAG = "ScanMoneyPresenter";

    /**
     * These are the reply codes that uiHandler and the inline upload handler switch on; a message
     * with any other code is ignored.
     */
    private static final int MSG_FILE_UPLOAD_FINISHED = 30000;
    private static final int MSG_FILE_UPLOAD_FAILED = 30001;

    public WorkerHandler worker;
    public HandlerThread workerThread;

    public CameraPageController view;
    public Activity activity;

    public GoodsConfig scanItem;
    /**
     * The value is -1 when isRrEnabled() is true or before the first startScan, 0 for the
     * GoodsRecognizer held in scanner, and 1 for the LogoRecognizer held in localScanner.
     */
    public int scanMode = -1;
    public Bundle intentExtras;

    /**
     * These are volatile because they are written on one thread and read on another: for example,
     * startScan sets a recognizer on the main thread and the worker reads it, and uploadImage sets
     * uploadKey on the worker while uiHandler clears it.
     */
    public volatile LogoRecognizer localScanner;
    public volatile GoodsRecognizer scanner;
    public volatile BaseSearchRequest uploader;
    public volatile String uploadKey;

    public MotionDetector camera;
    /**
     * onStart and resumeScan set this true. onStill clears it as soon as it requests a frame, and
     * a null captured bitmap sets it back to true.
     */
    public volatile boolean scanning = false;
    public CaptureCallback photoCallback = new LocalPhotoCallback();
    public CaptureCallback remoteCallback = new RemotePhotoCallback();
    /**
     * initialize posts this with the configured timeout, and startScan removes it first thing. If
     * no item is started in time, the error view is shown, unless the activity is already
     * finishing.
     */
    public CameraTask delayedPauseTask = new CameraTask() {
        @Override
        public void execute() {
            if (activity.isFinishing()) {
                return;
            }

            view.showError(true);
        }
    };

    public RectF scanRect;

    /**
     * The handler is created in a field initializer, so it binds to the looper of the thread that
     * constructs the presenter. runOnMainThread posts to it from other threads.
     */
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FILE_UPLOAD_FINISHED:
                    uploadKey = null;
                    // On success, the tfsKey from the reply map is forwarded. A bad payload, such
                    // as an obj that is not a map, is caught here and scanning resumes instead.
                    try {
                        Map<String, String> result = (Map<String, String>) msg.obj;
                        String key = result.get("tfsKey");
                        notifyTfsResults(key);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        resumeScan();
                    }
                    break;
                case MSG_FILE_UPLOAD_FAILED:
                    Logger.error(TAG, "MSG_FILE_UPLOAD_FAILED");

                    // Because uploadKey is cleared, release() will not pass an upload that has
                    // already answered to uploader.search.
                    uploadKey = null;
                    resumeScan();
                    break;
            }
        }
    };

    public ScanPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Recognizer onResult callbacks call this, possibly from the worker thread. The logging is
     * moved onto the main thread.
     */
    public final void notifyInitFinished(final boolean status, final JSONObject data) {
        runOnMainThread(new CameraTask("ScanMoneyPresenter") {
            @Override
            public void execute() {
                Map<String, Object> map = new HashMap<>();
                map.put("status", status ? "success" : "error");
                map.put("data", data);
                Logger.debug(TAG, "notifyInitFinished status = " + status);
            }
        });

    }

    public final void notifyScanResults(final JSONArray recognizeResult) {

        runOnMainThread(new CameraTask("ScanMoneyPresenter") {
            @Override
            public void execute() {
                Map<String, Object> map = new HashMap<>();
                String data;
                // A null array is reported as "[]", so a worker that has no ready recognizer still
                // sends an empty result.
                if (recognizeResult == null) {
                    data = "[]";
                }else {
                    data = recognizeResult.toString();
                }
                map.put("recognizeResult", JsonUtils.parseArray(data));
                Logger.debug(TAG, "notifyScanResults data = " + data);
            }
        });
    }

    public final void notifyTfsResults(final String tfsKey) {
        runOnMainThread(new CameraTask("ScanMoneyPresenter") {
            @Override
            public void execute() {
                Map<String, Object> map = new HashMap<>();
                map.put("tfsKey", tfsKey);
                Logger.debug(TAG, "notifyTfsResults data = " + tfsKey);
            }
        });
    }

    /**
     * The order of steps matters. Pending worker messages are removed before the thread quits, so
     * queued scans and uploads are dropped. quitSafely, on API 19 and later, lets messages that
     * are already due finish, while quit discards them. Setting worker to null makes
     * LocalPhotoCallback skip dispatch from then on.
     */
    public void release() {
        // A non-empty uploadKey means an upload from uploadImage or RemotePhotoCallback has not
        // replied yet, so the key is handed to uploader.search before teardown.
        if (uploader != null && !TextUtils.isEmpty(uploadKey)) {
            uploader.search(uploadKey);
        }

        if (worker != null) {
            worker.removeCallbacksAndMessages(null);
        }
        if (workerThread != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                workerThread.quitSafely();
            } else {
                workerThread.quit();
            }
        }

        worker = null;
        workerThread = null;

        view.dismissAll();
        FileSaver.clearCache(activity.getApplicationContext());
    }

    public void onCaptureEnd() {
        view.releasePreview();
    }

    public void onCaptureStart() {
        view.stopPreview();
    }

    public void onStop() {
        if (camera != null) {
            camera.stop();
        }
        view.pausePreview();
    }

    /**
     * Motion detection restarts and scanning is turned back on, so the next still moment can
     * trigger a capture even if an earlier one never returned.
     */
    public void onStart() {
        if (camera != null) {
            camera.start();
        }

        scanning = true;
        view.showAnimation();
        view.startPreview();
    }

    /**
     * A bitmap supplied from outside the motion flow goes through LocalPhotoCallback, so it is
     * routed by the current scanMode just like a camera frame.
     */
    public void onPhotoCaptured(Bitmap bitmap) {
        photoCallback.onCaptured(bitmap, null, false);
    }

    /**
     * Builds up to two entries: one for the best match by local score and one for the best match
     * by mcnn score. Each entry holds the scores and that target's attribute map from featureData,
     * and a failure while building an entry, such as an index out of range, drops only that entry.
     * Example: scanCloud passes refScoreLocal as null and bestIndex as 3, which gives a single
     * entry with mcnn = scores[3], the attributes of target 3, and no local key.
     */
    public final void collectScanResults(FeatureLoader.FeatureData featureData, float[] refScoreLocal, int bestLocalIndex, float[] refScoreMcnn, int bestMcnnIndex) {
        // Nothing is sent once the activity is finishing, so late worker results never reach the
        // UI.
        if (uiHandler == null || activity.isFinishing()) {
            return;
        }
        JSONArray data = new JSONArray();

        if (refScoreLocal != null) {
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            try {
                jsonObject.put("local", refScoreLocal[bestLocalIndex]);
                jsonObject.put("mcnn", refScoreMcnn[bestLocalIndex]);

                for (Map.Entry<String, String> attribute : featureData.targetAttributes.get(bestLocalIndex).entrySet()) {
                    jsonObject.put(attribute.getKey(), attribute.getValue());
                }
                data.put(jsonObject);
            } catch (Throwable t) {
            }
        }

        if (refScoreMcnn != null) {
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            try {
                if (refScoreLocal != null) {
                    jsonObject.put("local", refScoreLocal[bestMcnnIndex]);
                }
                jsonObject.put("mcnn", refScoreMcnn[bestMcnnIndex]);

                for (Map.Entry<String, String> attribute : featureData.targetAttributes.get(bestMcnnIndex).entrySet()) {
                    jsonObject.put(attribute.getKey(), attribute.getValue());
                }
                data.put(jsonObject);
            } catch (Throwable t) {
            }
        }

        notifyScanResults(data);
    }

    public void setView(CameraPageController camera) {
        view = camera;
    }

    /**
     * This cancels the init timeout and pauses scanning, leaving scanning false. A later
     * resumeScan, setScanEnabled(true) or onStart is needed before any capture happens. If remote
     * recognition is on, it takes priority; otherwise an empty weights URL selects the logo
     * recognizer (mode 1) and a non-empty one selects the goods recognizer (mode 0). The
     * recognizer field for the other mode is set to null.
     */
    public void startScan(GoodsConfig item) {

        view.dismissLoadingDialog();
        uiHandler.removeCallbacks(delayedPauseTask);
        pauseScan();
        scanItem = item;
        if (!item.isRrEnabled()) {
            if (TextUtils.isEmpty(item.getWeightsUrl())) {
                scanMode = 1;
                scanner = null;
                startLocalScan(item);
            } else {
                scanMode = 0;
                localScanner = null;
                startRemoteScan(item);
            }
        }else {
            scanMode = -1;
            localScanner = null;
            scanner = null;
        }


        // The region is a JSON object with integer x, y, w and h. If it fails to parse, scanRect
        // keeps its previous value, which is null on the first call, and frames are requested with
        // that value.
        String region = item.getRegion();
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(region);
            int x = jsonObject.getInt("x");
            int y = jsonObject.getInt("y");
            int w = jsonObject.getInt("w");
            int h = jsonObject.getInt("h");
            scanRect = view.computeScanRect(x, y, w, h);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 设置闪光灯
        if(item.isFrontCamera()) {
            view.setTorchEnabled(true);
        }else {
            view.setTorchEnabled(false);

        }
    }

    public void showLoading() {
        view.startScan();
    }

    public void stopScan() {
        view.stopScan();
    }

    public void onScanFinished() {
        view.resetRender();
    }

    public void onScanFailed() {
        view.toggleFlash();
    }

    /**
     * The frame is requested into RemotePhotoCallback, which uploads it, instead of the recognizer
     * path that onStill uses.
     */
    public void onScanPrepared() {
        view.requestFrame(remoteCallback, scanRect);
    }

    public void resetRender() {
        view.resetRender();
    }

    public void initialize() {
        intentExtras = IntentUtils.getParams(activity.getIntent());
        String jsonString = intentExtras.getString("smartPiece");
        // finish() only schedules the close, so the setup below still runs and release() finds a
        // worker and motion detector.
        if (TextUtils.isEmpty(jsonString)) {
            //finish
            activity.finish();
        }


        camera = new MotionDetector(activity.getApplicationContext(), ConfigModel2.getSaologoStandingSlop(), 1F);
        camera.addListener(new MotionListener() {
            @Override
            public void onMotion() {

            }

            @Override
            public void onStill() {
                // This only acts while scanning is on and after startScan has chosen an item. In
                // remote mode a network connection is required, and a toast is shown without one.
                // In modes 0 and 1 it waits until the chosen recognizer reports ready, so holding
                // still during a model download or init captures nothing.
                if (!scanning || scanItem == null) {
                    return;
                }

                if (scanItem.isRrEnabled()) {
                    if (!NetworkUtil2.isConnected(activity.getApplicationContext())) {
                        ToastHelper.getInstance().show(AppContext.getContext(), "亲 您的网络不给力哦~");
                        return;
                    }
                } else {
                    if (scanMode == 0 && (scanner == null || !scanner.isReady())) {
                        return;
                    }

                    if (scanMode == 1 && (localScanner == null || !localScanner.isReady())) {
                        return;
                    }
                }

                // scanning is cleared before the frame is requested, so further still events
                // cannot queue more frames until the callback or resumeScan turns it back on.
                scanning = false;
                view.requestFrame(photoCallback, scanRect);
                Logger.debug(TAG, "STAND: picture taken!!!!");
            }
        });


        // The worker must exist before startScan, because startRemoteScan and startLocalScan post
        // their init work to it.
        workerThread = new HandlerThread("Scan Operate Worker");
        workerThread.start();

        worker = new WorkerHandler(workerThread.getLooper());

        uiHandler.postDelayed(delayedPauseTask, ConfigModel2.getSmartPieceInitTimeout());
        view.showLoadingMessage("初始化中,请稍后");

    }

    /**
     * The work moves to the main thread before touching the view or the state. A null bitmap turns
     * scanning back on so that the next still moment retries. Frames are routed by mode: remote
     * recognition goes to the upload (worker code 3), mode 1 to the logo recognizer (code 1) and
     * mode 0 to the goods recognizer (code 2). With remote recognition off and mode -1, nothing is
     * sent.
     */
    public class LocalPhotoCallback implements CaptureCallback {

        @Override
        public void onCaptured(final Bitmap bitmap, byte[] data, boolean fromSystem) {
            runOnMainThread(new CameraTask("ScanMoneyPresenter") {
                @Override
                public void execute() {
                    if (bitmap == null) {
                        scanning = true;
                        return;
                    }
                    view.hideAnimation();
                    scanning = false;
                    if (activity.isFinishing()) {
                        return;
                    }

                    if (worker != null) {

                        if(scanItem.isRrEnabled()) {
                            worker.requestRemoteRecognize(bitmap);
                        }else {
                            if (scanMode == 1) {
                                worker.requestLocalScan(bitmap);
                            } else if (scanMode == 0) {
                                worker.requestCloudScan(bitmap);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * The bitmap is saved on the calling thread, and only the searchAsync call is posted to
     * uiHandler, so the inline reply Handler is created on uiHandler's looper. The first capture
     * creates the uploader; each later capture passes the previous uploadKey to uploader.search
     * before replacing it. Unlike uiHandler, a failed upload here reports an empty key through
     * notifyTfsResults instead of resuming the scan.
     */
    public class RemotePhotoCallback implements CaptureCallback {

        @Override
        public void onCaptured(final Bitmap bitmap, byte[] data, boolean fromSystem) {
            if (uploader == null) {
                uploader = ConfigManager2.createRequest("imgsearch_ext");
            } else {
                uploader.search(uploadKey);
            }

            uploadKey = FileSaver.saveBitmap(AppContext.getContext(), bitmap, 100);
            uiHandler.post(new CameraTask("ScanMoneyPresenter") {
                @Override
                public void execute() {
                    uploader.searchAsync(uploadKey, new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            switch (msg.what) {
                                case MSG_FILE_UPLOAD_FINISHED:
                                    uploadKey = null;
                                    Map<String, String> result = (Map<String, String>) msg.obj;
                                    String key = result.get("tfsKey");
                                    notifyTfsResults(key);
                                    break;
                                case MSG_FILE_UPLOAD_FAILED:
                                    uploadKey = null;
                                    notifyTfsResults("");
                                    break;
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * This handler runs on workerThread. Message codes 1, 2 and 3 select local scan, cloud scan
     * and upload, and each message carries the bitmap in obj. Any exception while handling a
     * message is logged and swallowed, so the worker thread keeps running for later messages.
     */
    public class WorkerHandler extends Handler {
        public WorkerHandler(Looper looper) {
            super(looper);
        }

        /**
         * If the recognizer is null or not ready, for example after startScan switched modes, an
         * empty result is reported instead.
         */
        public final void scanLocal(Bitmap bitmap) {
            if (localScanner != null && localScanner.isReady()) {
                LogoRecognizer.LogoResult result = localScanner.recognize(bitmap);
                collectScanResults(result.featureData, result.similarities, result.bestIndex, result.distances, result.nearestIndex);
            } else {
                notifyScanResults(null);
            }
        }

        public final void scanCloud(Bitmap bitmap) {
            if (scanner != null && scanner.isReady()) {
                GoodsRecognizer.GoodsResult result = scanner.recognize(bitmap);
                collectScanResults(result.featureData, null, -1, result.scores, result.bestIndex);
            } else {
                notifyScanResults(null);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        scanLocal((Bitmap) msg.obj);
                        break;
                    case 2:
                        scanCloud((Bitmap) msg.obj);
                        break;
                    case 3:
                        uploadImage((Bitmap) msg.obj);
                        break;
                }
            } catch (Throwable ex) {
                ex.printStackTrace();
                Logger.error(TAG, "Error in WorkerHandler");
            }
        }

        public void requestLocalScan(Bitmap bitmap) {
            // A new request is dropped only while a code-1 message is still queued; a scan that is
            // already running does not count. Example: frames A, B and C arrive while A runs, so B
            // is queued and C is dropped. The other two request methods apply the same rule to
            // codes 2 and 3.
            if (hasMessages(1)) {
                return;
            }

            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = bitmap;
            sendMessage(msg);
        }

        public void requestCloudScan(Bitmap bitmap) {
            if (hasMessages(2)) {
                return;
            }

            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = bitmap;
            sendMessage(msg);
        }

        public void requestRemoteRecognize(Bitmap bitmap) {
            if (hasMessages(3)) {
                return;
            }
            Logger.debug(TAG, "remoteRecognize");
            Message msg = Message.obtain();
            msg.what = 3;
            msg.obj = bitmap;
            sendMessage(msg);
        }

        /**
         * This runs on the worker thread. The saved file's key stays in uploadKey until uiHandler
         * receives the reply, and uiHandler is passed as the reply target, so results arrive on
         * its looper.
         */
        public final void uploadImage(Bitmap bitmap) {
            if (uploader == null) {
                uploader = ConfigManager2.createRequest("imgsearch_ext");
            }

            uploadKey = FileSaver.saveBitmap(activity, bitmap, 100);
            Logger.debug(TAG, "doUploadFile");
            uploader.searchAsync(uploadKey, uiHandler);
        }
    }

    public final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * On the main looper the runnable runs inline, so its effects are visible before the method
     * returns. From other threads it is posted to uiHandler and the method returns at once.
     */
    public final void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            if (uiHandler == null) {
                return;
            }
            uiHandler.post(runnable);
        }
    }

    public void setScanEnabled(boolean needDetect) {
        if (needDetect) {
            resumeScan();
        } else {
            pauseScan();
        }
    }

    /**
     * Motion detection is stopped as well as scanning being cleared, so no still events arrive
     * until resumeScan. camera must already be set by initialize.
     */
    public void pauseScan() {
        Logger.debug(TAG, "pauseScan");
        scanning = false;
        camera.stop();
        view.hideAnimation();
    }

    public void resumeScan() {
        Logger.debug(TAG, "resumeScan");
        scanning = true;
        camera.start();
        view.showAnimation();
    }

    public void openAlbum() {
        Intent albumIntent = new Intent(Intent.ACTION_VIEW);
        albumIntent.setClass(activity, FEISAlbumActivity.class);
        // The result goes to the activity's onActivityResult with request code 997, not to this
        // presenter.
        activity.startActivityForResult(albumIntent, 997);
    }

    /**
     * The GoodsRecognizer is given the worker handler, and its init is posted to the worker, so
     * setup and downloads run off the main thread while each callback moves back to the main
     * thread for UI work. The scanner field is read when the posted task runs, not when it is
     * posted.
     */
    public final void startRemoteScan(final GoodsConfig item) {
        scanner = new GoodsRecognizer(new GoodsRecognizer.GoodsCallback() {
            @Override
            public void onError(final String message) {
                Logger.error(TAG, "doNotifyError: " + message);

                runOnMainThread(new CameraTask("ScanMoneyPresenter") {
                    @Override
                    public void execute() {
                        view.showDefaultError();
                    }
                });
            }


            @Override
            public void onResult(final boolean status) {
                notifyInitFinished(status, item.getJson());
            }

            @Override
            public void onDownloadStart() {
                runOnMainThread(new CameraTask("ScanMoneyPresenter") {
                    @Override
                    public void execute() {
                        view.showLoadingDialog();
                    }
                });
            }

            @Override
            public void onDownloadEnd() {
                runOnMainThread(new CameraTask("ScanMoneyPresenter") {
                    @Override
                    public void execute() {
                        view.dismissLoadingDialog();
                    }
                });
            }

            @Override
            public void confirmDownload(final String message, final Runnable action) {
                runOnMainThread(new CameraTask("ScanMoneyPresenter") {
                    @Override
                    public void execute() {
                        view.showConfirmDialog(message, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                worker.post(action);
                            }
                        }, null);
                    }
                });
            }
        }, activity, worker);

        worker.post(new CameraTask("ScanMoneyPresenter") {
            @Override
            public void execute() {
                scanner.init(item);
            }
        });

    }

    /**
     * The wiring matches startRemoteScan, except that LogoRecognizer gets no worker handler and
     * its callback has no download confirmation step.
     */
    public final void startLocalScan(final GoodsConfig item) {
        localScanner = new LogoRecognizer(new LogoRecognizer.LogoCallback() {
            @Override
            public void onError(final String message) {
                Logger.error(TAG, "doNotifyError: " + message);
                runOnMainThread(new CameraTask("ScanMoneyPresenter") {
                    @Override
                    public void execute() {
                        view.showDefaultError();
                    }
                });
            }


            @Override
            public void onResult(final boolean status) {
                notifyInitFinished(status, item.getJson());
            }

            @Override
            public void onDownloadStart() {
                runOnMainThread(new CameraTask("ScanMoneyPresenter") {
                    @Override
                    public void execute() {
                        view.showLoadingDialog();
                    }
                });
            }

            @Override
            public void onDownloadEnd() {
                runOnMainThread(new CameraTask("ScanMoneyPresenter") {
                    @Override
                    public void execute() {
                        view.dismissLoadingDialog();
                    }
                });
            }
        }, activity
        );

        worker.post(new CameraTask("ScanMoneyPresenter") {
            @Override
            public void execute() {
                localScanner.init(item);
            }
        });
    }

}
