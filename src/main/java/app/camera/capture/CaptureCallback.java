/*
 * Receives each capture result; failures arrive as null, null, false.
 */
package app.camera.capture;

import android.graphics.Bitmap;

public abstract interface CaptureCallback {

    void onCaptured(Bitmap bitmap, byte[] frameData,
                    boolean isBlurry);
}
