package app.camera.capture;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import app.imagesearch.core.photosearch.camera.CameraManager;

/**
 * Holds the capture page's camera and the view its preview shows in. This build has no camera
 * device: the preview view stays empty, opening the camera shows nothing and focusing does
 * nothing.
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
        opened = true;
    }

    public void closeCamera() {
        if (opened) {
            opened = false;
            cameraManager.onPreviewStopped();
        }
    }

    public boolean isOpened() {
        return opened;
    }

    public void startPreview() {
    }

    public void stopPreview() {
        cameraManager.onPreviewStopped();
    }

    /** Focuses at the view point (x, y): nothing to focus without a camera. */
    public void focusAt(float x, float y) {
    }
}
