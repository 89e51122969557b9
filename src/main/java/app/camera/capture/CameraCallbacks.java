package app.camera.capture;

import android.hardware.Camera;

/**
 * What the camera tells its users.
 */
public interface CameraCallbacks {

    /** Told when the preview stops or changes size. */
    interface PreviewListener {
        void onPreviewStopped();

        void onPreviewSizeChanged(int width, int height);
    }

    /** Gets each preview frame. */
    interface PreviewCallbackListener {
        void onPreviewFrame(byte[] data, Camera camera, boolean shouldAutoFocus);
    }

    /** Gets the photo taken. */
    interface PictureListener {
        void onPictureTaken(byte[] data, Camera camera, boolean isLandscape);
    }
}
