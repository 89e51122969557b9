package com.taobao.message.opensdk.media.image;

import android.os.Bundle;

import java.util.List;

/**
 * Lets the user choose pictures; the chosen ones come back to the listener.
 */
public interface PictureChooser {

    void doChoosePicture(Bundle options, OnChoosePictureListener listener);

    interface OnChoosePictureListener {
        void onChoosePicture(List<ImageInfo> images);
    }
}
