package com.taobao.message.opensdk.media.image;

import android.os.Bundle;

/**
 * Takes a photo; the saved picture comes back to the listener.
 */
public interface Camera {

    void doTakePhoto(Bundle options, OnCaptureImageListener listener);

    interface OnCaptureImageListener {
        void onCaptureImageSaveFinish(ImageInfo imageInfo);

        void onCaptureImageSaveError();
    }
}
