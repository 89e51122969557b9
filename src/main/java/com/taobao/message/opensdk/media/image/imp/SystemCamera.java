/*
 * Starts the system camera for a result and reports the outcome once that result reaches onBack.
 * It writes the returned bitmap to a JPEG file in the cache directory and reports the file's path
 * and size. doTakePhoto must come first, since the listener it stores is the only one told.
 */
package com.taobao.message.opensdk.media.image.imp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.taobao.message.opensdk.media.image.Camera;
import com.taobao.message.uicommon.listener.OnPageBackListener;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Takes a photo with the system camera and saves the picture it hands back into the app's cache.
 */
public class SystemCamera implements Camera, OnPageBackListener {

    public final Activity activity;
    public final int requestCode;
    public OnCaptureImageListener listener;

    public SystemCamera(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void doTakePhoto(Bundle options, OnCaptureImageListener listener) {
        this.listener = listener;
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }

    @Override
    public void onBack(int requestCode, int resultCode, Intent data) {
        // Results for another request code, cancelled captures, and results with no pending
        // listener are dropped without any callback.
        if (requestCode != this.requestCode || resultCode != Activity.RESULT_OK || listener == null) {
            return;
        }
        // A missing intent, missing extras or missing bitmap under the "data" extra is reported as
        // an error.
        Bitmap photo = data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
        if (photo == null) {
            listener.onCaptureImageSaveError();
            return;
        }
        // The current time in milliseconds keeps the file names of successive photos apart.
        File file = new File(activity.getCacheDir(), "chat_photo_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            // A failed write reports an error and skips the success callback.
            listener.onCaptureImageSaveError();
            return;
        }
        listener.onCaptureImageSaveFinish(SystemPictureChooser.imageInfo(file));
    }
}
