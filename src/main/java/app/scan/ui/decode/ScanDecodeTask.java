/*
 * Decodes one camera preview frame for QR codes on a background thread and hands the result to a
 * listener on the main thread. A new engine is set up and torn down for each frame. The decoding
 * flag lets callers skip frames while a task runs.
 */
package app.scan.ui.decode;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.AsyncTask;

import com.alipay.mobile.bqcscanservice.BQCCameraParam;
import com.alipay.mobile.mascanengine.MaEngineService;
import com.alipay.mobile.mascanengine.MultiMaScanResult;

import java.lang.ref.WeakReference;

/**
 * Decode task for a camera preview frame
 *
 */
public class ScanDecodeTask extends AsyncTask<Void, Void, MultiMaScanResult> {
    /**
     * Held weakly so a pending task does not keep the listener alive; once the listener is
     * collected, the result is dropped.
     */
    public WeakReference<ScanResultListener> listenerRef;
    public byte[] frameData;
    public Camera camera;
    public Rect previewRect;
    public Context context;
    public boolean decoding = false;

    public ScanDecodeTask(Context context, ScanResultListener listener, byte[] frameData, Camera camera, Rect previewRect) {
        this.listenerRef = new WeakReference<ScanResultListener>(listener);
        this.frameData = frameData;
        this.camera = camera;
        this.previewRect = previewRect;
        this.context = context;
    }

    /**
     * Decode image
     */
    public final MultiMaScanResult decodeFrame() {
        // The engine is built, limited to QR codes, initialized and started on every call, and the
        // finally block destroys it even when processing throws.
        MaEngineService maEngineService = new MaEngineService();
        maEngineService.setSubScanType(BQCCameraParam.MaEngineType.QRCODE);
        maEngineService.init(context, null);
        maEngineService.start();
        try {
            Camera.Size size = camera.getParameters().getPreviewSize();
            MultiMaScanResult result = (MultiMaScanResult) maEngineService.process(frameData, camera,
                    previewRect, size, camera.getParameters().getPreviewFormat());
            return result;
        } finally {
            maEngineService.destroy();
        }
    }

    @Override
    public MultiMaScanResult doInBackground(Void... params) {
        decoding = true;
        MultiMaScanResult result = null;
        try {
            // A null frame or camera, or any error, yields a null result.
            if (frameData != null && camera != null) {
                result = decodeFrame();
            }
        }catch (Throwable e){

        }
        return result;
    }

    public boolean isDecoding() {
        return decoding;
    }

    @Override
    public void onPostExecute(MultiMaScanResult results) {
        // Cleared on the main thread before the listener runs, and the listener may receive null.
        decoding = false;
        if (listenerRef != null){
            ScanResultListener listener = listenerRef.get();
            if (listener != null){
                listener.onScanResult(results);
            }
        }
    }
}
