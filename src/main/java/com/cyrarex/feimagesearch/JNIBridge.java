/*
 * Wraps a native feature-extraction library that the static block loads once per class load.
 * libraryLoaded records whether that load worked, and each instance wrapper checks it, returning
 * 0, an empty array or false instead of calling an unlinked native method. A pure-Java helper
 * computes mean pixel brightness.
 */
package com.cyrarex.feimagesearch;

import android.graphics.Bitmap;
import android.util.Log;

public class JNIBridge {
    public static volatile boolean libraryLoaded;

    static {
        try {
            System.loadLibrary("feimagesearch");
            libraryLoaded = true;
        } catch (Throwable e) {
            Log.e("JNIBridge", "failed to load library", e);
            libraryLoaded = false;
        }
    }

    public final native float nativeCalLocalScore(float[] first, float[] second);

    public final native float[] nativeExtractLocalFeature(Bitmap bitmap);

    public final native float[] nativeExtractMcnnFeature(Bitmap bitmap);

    public final native boolean nativeInitPredict(String path);

    public final native void nativeReleasePredictRes();

    // Mean pixel value of a width x height byte image, scaled to 0..1; -1 on failure.
    public static float calMeanImgValue(byte[] pixels, int width, int height) {
        try {
            if (!(pixels == null || pixels.length == 0)) {
                int rowStart = 0;
                float f = 0.0f;
                for (int row = 0; row < height; row++) {
                    int index = rowStart;
                    for (int col = 0; col < width; col++) {
                        // Masking with 255 reads each byte as unsigned; for a 2x1 image with bytes
                        // 0 and -1 the sum is 255, divided by 255 gives 1, divided by 2 gives 0.5.
                        f += (float) (pixels[index] & 255);
                        index++;
                    }
                    rowStart += width;
                }
                return (f / 255.0f) / ((float) (width * height));
            }
        } catch (Exception e) {
            Log.e("JNIBridge", "calMeanImgValue", e);
        }
        // Reached for null or empty pixels, and when the array is shorter than width times height,
        // since the out-of-range read is caught above.
        return -1.0f;
    }

    public static float getMeanImgValue(byte[] pixels, int width, int height) {
        return calMeanImgValue(pixels, width, height);
    }

    public float localScore(float[] first, float[] second) {
        if (!libraryLoaded) {
            return 0.0f;
        }
        return nativeCalLocalScore(first, second);
    }

    public float[] localFeature(Bitmap bitmap) {
        if (!libraryLoaded) {
            return new float[0];
        }
        return nativeExtractLocalFeature(bitmap);
    }

    public float[] mcnnFeature(Bitmap bitmap) {
        if (!libraryLoaded) {
            return new float[0];
        }
        return nativeExtractMcnnFeature(bitmap);
    }

    public boolean initPredict(String path) {
        if (!libraryLoaded) {
            return false;
        }
        return nativeInitPredict(path);
    }

    @Override
    public void finalize() throws Throwable {
        if (libraryLoaded) {
            nativeReleasePredictRes();
        }
        super.finalize();
    }
}
