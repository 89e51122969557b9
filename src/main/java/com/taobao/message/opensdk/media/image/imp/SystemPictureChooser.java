/*
 * Starts the system picker for one image. When the result reaches onBack, it copies the picked
 * content into a cache file and reports it in a list of at most one item. The static imageInfo
 * helper, which SystemCamera also uses, reads only the picture's bounds to fill in its size.
 */
package com.taobao.message.opensdk.media.image.imp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.taobao.message.opensdk.media.image.ImageInfo;
import com.taobao.message.opensdk.media.image.PictureChooser;
import com.taobao.message.uicommon.listener.OnPageBackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Chooses a picture with the system's picture picker. The picked picture is copied into the app's
 * cache so it can be sent from a file path.
 */
public class SystemPictureChooser implements PictureChooser, OnPageBackListener {

    public final Activity activity;
    public final int requestCode;
    public OnChoosePictureListener listener;

    public SystemPictureChooser(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void doChoosePicture(Bundle options, OnChoosePictureListener listener) {
        this.listener = listener;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBack(int requestCode, int resultCode, Intent data) {
        // Results for another request code, cancelled picks, and results with no pending listener
        // end here without a callback.
        if (requestCode != this.requestCode || resultCode != Activity.RESULT_OK || listener == null) {
            return;
        }
        // The listener is always called, with an empty list when no uri came back or the copy
        // failed.
        List<ImageInfo> images = new ArrayList<>();
        Uri uri = data == null ? null : data.getData();
        if (uri != null) {
            // The millisecond timestamp keeps successive picks from overwriting each other.
            File file = new File(activity.getCacheDir(), "chat_pick_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                // The stream is copied in 8 KB chunks until read returns no more bytes.
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                images.add(imageInfo(file));
            } catch (Exception e) {
                // Any failure while opening, copying or measuring leaves the list empty.
                images.clear();
            }
        }
        listener.onChoosePicture(images);
    }

    static ImageInfo imageInfo(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only the header is decoded, which fills outWidth and outHeight without allocating the
        // pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        ImageInfo info = new ImageInfo();
        info.origPath = file.getAbsolutePath();
        info.origWidth = bounds.outWidth;
        info.origHeight = bounds.outHeight;
        return info;
    }
}
