package app.imagesearch.core.photosearch.camera;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.camera.capture.CameraCallbacks;
import lib.imagesearch.core.util.CameraTask;

/**
 * The capture page's camera device: its state (flash, focus, zoom, exposure lock), its listeners
 * and the thread camera work runs on. This build has no camera: no preview frame ever arrives,
 * flash and auto focus are unavailable, and a picture comes back without data.
 */
public class CameraManager {
    private final ExecutorService cameraThread = Executors.newSingleThreadExecutor();
    private CameraCallbacks.PreviewListener previewListener;
    private CameraCallbacks.PreviewCallbackListener previewCallbackListener;
    private boolean exposureLocked;
    private float zoom;

    public void setPreviewListener(CameraCallbacks.PreviewListener listener) {
        this.previewListener = listener;
    }

    public void setPreviewCallbackListener(CameraCallbacks.PreviewCallbackListener listener) {
        this.previewCallbackListener = listener;
    }

    public boolean isFlashAvailable() {
        return false;
    }

    public boolean isAutoFocusSupported() {
        return false;
    }

    /** Takes a picture: without a camera the listener gets no data. */
    public void takePicture(final CameraCallbacks.PictureListener listener) {
        post(new CameraTask("takePicture") {
            @Override
            public void execute() {
                listener.onPictureTaken(null, null, false);
            }
        });
    }

    /** Runs task on the camera thread. */
    public void post(CameraTask task) {
        cameraThread.execute(task);
    }

    /** Back to the state of a new camera: zoom out, exposure unlocked. */
    public void reset() {
        zoom = 0f;
        exposureLocked = false;
    }

    public void setExposureLocked(boolean locked) {
        this.exposureLocked = locked;
    }

    public boolean isExposureLocked() {
        return exposureLocked;
    }

    /** Zoom from 0 (none) to 1 (the most). */
    public void setZoom(float zoom) {
        this.zoom = Math.max(0f, Math.min(1f, zoom));
    }

    public float getZoom() {
        return zoom;
    }

    /** The preview stopped (the camera closed). */
    public void onPreviewStopped() {
        if (previewListener != null) {
            previewListener.onPreviewStopped();
        }
    }
}
