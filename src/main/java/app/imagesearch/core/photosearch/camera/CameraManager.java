package app.imagesearch.core.photosearch.camera;

import android.hardware.Camera;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.camera.capture.CameraCallbacks;
import lib.imagesearch.core.util.CameraTask;

/**
 * The capture page's camera device: its state (flash, focus, zoom, exposure lock), its listeners
 * and the thread camera work runs on. It drives the platform camera (android.hardware.Camera)
 * without a preview surface: a picture is the next preview frame the camera hands over. Flash and
 * auto focus are not used; without a camera a picture comes back without data.
 */
public class CameraManager {
    private final ExecutorService cameraThread = Executors.newSingleThreadExecutor();
    private Camera camera;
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

    /** Opens the device's first camera; it stays closed when there is none or it is busy. */
    public synchronized void open() {
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                camera = null;
            }
        }
    }

    public synchronized void close() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public synchronized void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /** Takes a picture: the next preview frame, handed over on the camera thread; no data without a camera. */
    public synchronized void takePicture(final CameraCallbacks.PictureListener listener) {
        final Camera device;
        synchronized (this) {
            device = camera;
        }
        if (device == null) {
            post(new CameraTask("takePicture") {
                @Override
                public void execute() {
                    listener.onPictureTaken(null, null, false);
                }
            });
            return;
        }
        device.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, final Camera frameCamera) {
                post(new CameraTask("takePicture") {
                    @Override
                    public void execute() {
                        listener.onPictureTaken(data, frameCamera, false);
                    }
                });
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
