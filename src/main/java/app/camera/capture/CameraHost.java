package app.camera.capture;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import app.imagesearch.core.photosearch.camera.CameraManager;

/**
 * Holds the capture page's camera and the view its preview shows in. The camera runs without a
 * preview surface (see CameraManager): the preview view stays empty and focusing does nothing.
 */
public class CameraHost {
    private final FrameLayout previewView;
    private final CameraManager cameraManager = new CameraManager();
    private boolean opened;

    public CameraHost(Activity activity) {
        previewView = new FrameLayout(activity);
        previewView.setBackgroundColor(0xFF000000);
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    public View getPreviewView() {
        return previewView;
    }

    public int getPreviewWidth() {
        return previewView.getWidth();
    }

    public int getPreviewHeight() {
        return previewView.getHeight();
    }

    public void openCamera() {
        cameraManager.open();
        opened = true;
    }

    public void closeCamera() {
        if (opened) {
            opened = false;
            cameraManager.close();
            cameraManager.onPreviewStopped();
        }
    }

    public boolean isOpened() {
        return opened;
    }

    public void startPreview() {
        cameraManager.startPreview();
    }

    public void stopPreview() {
        cameraManager.stopPreview();
        cameraManager.onPreviewStopped();
    }

    /** Focuses at the view point (x, y): nothing to focus without a camera. */
    public void focusAt(float x, float y) {
    }
}
