/*
 * Contract for a detector that runs on live camera frames and on captured bitmaps. It exposes the
 * last copied frame and its camera side, and DetectCallback2 reports a found region.
 */
package app.capture.detect;

import android.graphics.Bitmap;
import android.graphics.RectF;

import app.imagesearch.detect.DetectResultManager;

public interface CaptureDetector extends Validatable {

    byte[] getFrameData();

    public void detectFrame(byte[] imageBytes, boolean frontCamera, int width, int height, DetectResultManager result, DetectCallback2 callback);

    public boolean isFrontCamera();

    public void detectCapture(String sessionId, Bitmap imageBitmap, RectF region);

    interface DetectCallback2 {
        void onDetected(RectF region);
    }
}
