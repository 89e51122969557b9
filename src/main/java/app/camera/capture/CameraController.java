/*
 * Wraps a camera host for an activity: it puts the host's preview view into a container and
 * forwards lifecycle, focus, zoom and exposure calls to the host or its camera manager. Each
 * capture method first snapshots the current preview size and builds a PhotoCallback from it. That
 * callback is either handed to the manager's picture call or, for a frame the caller already
 * holds, run in a task posted to the manager. PhotoCallback copies the NV21 frame and may set a
 * blur flag from a native mean value. It then encodes the frame to JPEG, decodes and rotates it,
 * center-crops it to the preview aspect ratio, applies an optional relative crop and reports to
 * the CaptureCallback.
 */
package app.camera.capture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.view.ViewGroup;

import com.cyrarex.feimagesearch.JNIBridge;

import lib.imagesearch.core.util.CameraTask;

import java.io.ByteArrayOutputStream;

public class CameraController implements CameraCallbacks.PreviewListener {
    public CameraHost cameraHost;
    /**
     * Local copy of the lock state, set by lockExposure and unlockExposure; the two preview
     * listener methods reset it to false without calling the camera manager.
     */
    public boolean isExposureLocked = false;
    /**
     * Written by every capture method just before a PhotoCallback is built; volatile so a read on
     * another thread sees the latest snapshot.
     */
    public volatile int previewWidth;
    public volatile int previewHeight;
    public ViewGroup previewContainer;

    /**
     * The container must be non-null because the preview view is attached here; registering as
     * preview listener first means preview stop and resize events clear the exposure flag.
     */
    public CameraController(Activity activity, ViewGroup container) {
        previewContainer = container;
        cameraHost = new CameraHost(activity);
        cameraHost.getCameraManager().setPreviewListener(this);
        attachPreview();
    }

    @Override
    public void onPreviewStopped() {
        isExposureLocked = false;
    }

    @Override
    public void onPreviewSizeChanged(int width, int height) {
        isExposureLocked = false;
    }

    public boolean isFlashAvailable() {
        return cameraHost.getCameraManager().isFlashAvailable();
    }

    public int getPreviewHeight() {
        return cameraHost.getPreviewHeight();
    }

    public int getPreviewWidth() {
        return cameraHost.getPreviewWidth();
    }

    public boolean isExposureLocked() {
        return isExposureLocked;
    }

    public boolean isAutoFocusSupported() {
        return cameraHost.getCameraManager().isAutoFocusSupported();
    }

    public void focusAt(float xPos, float yPos) {
        cameraHost.focusAt(xPos, yPos);
    }

    public final void attachPreview() {
        // Android throws IllegalStateException when a view that already has a parent is added
        // again, so calling this a second time requires removing the view first.
        previewContainer.addView(cameraHost.getPreviewView(),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void startPreview() {
        cameraHost.startPreview();
    }

    public void stopPreview() {
        cameraHost.stopPreview();
    }

    /**
     * pauseCamera, onPause and releaseCamera all just close the camera; resumeCamera and onResume
     * both open it.
     */
    public void pauseCamera() {
        cameraHost.closeCamera();
    }

    public void resumeCamera() {
        cameraHost.openCamera();
    }

    public void onResume() {
        cameraHost.openCamera();
    }

    public void onPause() {
        cameraHost.closeCamera();
    }

    public void setStateCallback(CameraCallbacks.PreviewCallbackListener callback) {
        cameraHost.getCameraManager().setPreviewCallbackListener(callback);
    }

    public void releaseCamera() {
        cameraHost.closeCamera();
    }

    public void takePicture(CaptureCallback callback, int maxSmallEdge, boolean checkBlur) {
        previewWidth = this.cameraHost.getPreviewWidth();
        previewHeight = this.cameraHost.getPreviewHeight();
        // The preview size given here is only used as the target aspect ratio for the center crop.
        final PhotoCallback photoCallback = new PhotoCallback(callback, checkBlur, previewWidth, previewHeight);
        this.cameraHost.getCameraManager().takePicture(photoCallback);
    }

    public void takePictureCropped(CaptureCallback callback, RectF cropRect, boolean checkBlur) {
        previewWidth = this.cameraHost.getPreviewWidth();
        previewHeight = this.cameraHost.getPreviewHeight();
        final PhotoCallback photoCallback = new PhotoCallback(callback, checkBlur, previewWidth, previewHeight);
        photoCallback.setCropRect(cropRect);
        this.cameraHost.getCameraManager().takePicture(photoCallback);
    }

    /**
     * Processes a frame supplied by the caller instead of taking a picture; width and height must
     * describe the NV21 layout of data.
     */
    public void takePictureUsingYuv(final byte[] data, final int width, final int height, final CaptureCallback callback, final RectF cropRect, final boolean checkBlur, final boolean rotateLeft) {
        this.previewWidth = this.cameraHost.getPreviewWidth();
        this.previewHeight = this.cameraHost.getPreviewHeight();
        final PhotoCallback photoCallback = new PhotoCallback(callback, checkBlur, this.previewWidth, this.previewHeight);
        photoCallback.setCropRect(cropRect);
        this.cameraHost.getCameraManager().post(new CameraTask("takePictureUsingYuv") {
            @Override
            public void execute() {
                // A null frame is reported as failure, that is null, null, false, and nothing is
                // decoded.
                if (data == null) {
                    callback.onCaptured(null, null, false);
                    return;
                }
                photoCallback.processFrame(data, rotateLeft, width, height);
            }
        });
    }

    public void resetCamera() {
        // The manager is reset before the camera is closed.
        this.cameraHost.getCameraManager().reset();
        this.cameraHost.closeCamera();
    }

    public void unlockExposure() {
        this.isExposureLocked = false;
        this.cameraHost.getCameraManager().setExposureLocked(false);
    }

    public void lockExposure() {
        this.isExposureLocked = true;
        this.cameraHost.getCameraManager().setExposureLocked(true);
    }

    public void setZoom(float xPos) {
        cameraHost.getCameraManager().setZoom(xPos);
    }

    // No-op.
    public void onStart() {
    }

    // No-op.
    public void onStop() {
    }

    public static class PhotoCallback implements CameraCallbacks.PictureListener {
        public CaptureCallback callback;
        public RectF cropRect;
        public byte[] frameData;
        public boolean checkBlur;
        public boolean isBlurry;
        public int targetWidth;
        public int targetHeight;

        public PhotoCallback(CaptureCallback callback, boolean checkBlur, int width, int height) {
            // The later assignment overwrites this, so the argument decides.
            this.checkBlur = true;
            this.isBlurry = false;
            this.callback = callback;
            this.targetWidth = width;
            this.targetHeight = height;
            this.checkBlur = checkBlur;
        }

        @Override
        public void onPictureTaken(byte[] data, Camera camera, boolean isLandScape) {
            if (data != null && camera != null) {
                // The frame is sized from the camera's preview parameters, so this path expects
                // preview-format data.
                Camera.Size previewSize = camera.getParameters().getPreviewSize();
                this.processFrame(data, isLandScape, previewSize.width, previewSize.height);
            } else {
                this.callback.onCaptured(null, null, false);
            }
        }

        /**
         * Converts an NV21 frame to a rotated, center-cropped bitmap and delivers it to the callback.
         */
        public void processFrame(byte[] data, boolean isLandScape, int width, int height) {
            //make a copy of original data
            byte[] tmpBytes = new byte[data.length];
            // The callback receives this copy, so the caller's buffer can be reused after this
            // returns.
            System.arraycopy(data, 0, tmpBytes, 0, tmpBytes.length);
            this.frameData = tmpBytes;
            try {
                if (this.frameData != null && checkBlur) {
                    float avg = JNIBridge.calMeanImgValue(this.frameData, width, height);
                    // A mean in (0, 0.1] marks the frame; for example 0.05 gives true, while 0 or
                    // 0.2 gives false. With checkBlur false the flag keeps its earlier value.
                    if (avg > 0 && avg <= 0.1f) {
                        this.isBlurry = true;
                    } else {
                        this.isBlurry = false;
                    }
                }
            } catch (Throwable ignored) {
                // Any Throwable from the native call, including a link error, is printed and
                // processing goes on with the previous flag.
                ignored.printStackTrace();
            }
            //yuv to Bitmap
            YuvImage yuvImage = new YuvImage(tmpBytes, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();
            yuvImage.compressToJpeg(new Rect(0, 0, width, height), 90, jpegStream);
            byte[] jpegBytes = jpegStream.toByteArray();
            Bitmap bitmap = null;

            try {
                bitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length);
            } catch (OutOfMemoryError error) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The retry decodes at half size on each axis, so 1920x1080 becomes 960x540; if it
                // fails too, bitmap stays null and failure is reported.
                options.inSampleSize = 2;
                try {
                    bitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length, options);
                } catch (OutOfMemoryError retryError) {
                }
            }
            bitmap = rotateBitmap(bitmap, isLandScape);
            if (bitmap == null) {
                this.callback.onCaptured(null, null, false);
            } else {
                // Scales the preview aspect onto the bitmap. For example, a 720x1280 rotated frame
                // with a 1920x1080 preview gives ratioX 0.375 and ratioY about 1.185. Min 0.375
                // yields 720x405, so left is 0 and top is (1280-405)/2, about 437.
                float ratioX = 1.0f * bitmap.getWidth() / targetWidth;
                float ratioY = 1.0f * bitmap.getHeight() / targetHeight;

                float min = Math.min(ratioX, ratioY);

                float dstWidth = targetWidth * min;
                float dstHeight = targetHeight * min;

                int left = 0;
                int top = 0;
                if (dstWidth < bitmap.getWidth()) {
                    left = (int) ((bitmap.getWidth() - dstWidth) / 2);
                }
                if (dstHeight < bitmap.getHeight()) {
                    top = (int) ((bitmap.getHeight() - dstHeight) / 2);
                }

                Bitmap bakBitmap = Bitmap.createBitmap(bitmap, left, top, (int) dstWidth, (int) dstHeight);
                // createBitmap can return the source itself when the region covers it whole, so
                // the source is recycled only when a new bitmap was made.
                if (bakBitmap != bitmap) {
                    bitmap.recycle();
                    bitmap = bakBitmap;
                }

                if (this.cropRect == null) {
                    this.callback.onCaptured(bitmap, tmpBytes, this.isBlurry);
                    return;
                }
                //crop the bitmap to the relative crop rect
                final RectF realCropRect = new RectF(cropRect);
                realCropRect.left *= bitmap.getWidth();
                realCropRect.top *= bitmap.getHeight();
                realCropRect.right *= bitmap.getWidth();
                realCropRect.bottom *= bitmap.getHeight();

                bakBitmap = Bitmap.createBitmap(bitmap, (int) realCropRect.left, (int) realCropRect.top, (int) realCropRect.width(), (int) realCropRect.height());
                if (bakBitmap != bitmap) {
                    bitmap.recycle();
                    bitmap = bakBitmap;
                }

                this.callback.onCaptured(bitmap, tmpBytes, this.isBlurry);
            }
        }

        /**
         * Rotates a quarter turn, minus 90 degrees when isLandScape and plus 90 otherwise, so
         * width and height swap.
         */
        public final Bitmap rotateBitmap(Bitmap bitmap,
                                         boolean isLandScape) {
            if (bitmap == null) {
                return null;
            }
            Matrix matrix = new Matrix();
            float degrees;
            if (isLandScape) {
                degrees = -90.0F;
            } else {
                degrees = 90.0F;
            }
            matrix.postRotate(degrees, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            try {
                // Filtering is on; the source is recycled only if a distinct bitmap came back.
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (rotated != bitmap) {
                    bitmap.recycle();
                }
                return rotated;
            } catch (Throwable ignored) {
            }
            // If creating the rotated bitmap fails, the unrotated source is returned unrecycled.
            return bitmap;
        }

        /**
         * Must be set before the frame is processed; null skips the relative crop.
         */
        public void setCropRect(RectF cropRect) {
            this.cropRect = cropRect;
        }
    }
}
