// Stand-in for the TakePhoto library's TakePhoto (org.devio.takephoto): starts taking a photo with
// the camera or picking one from the gallery, written to outPutUri.
package org.devio.takephoto.app;

import android.net.Uri;

import org.devio.takephoto.model.CropOptions;

public interface TakePhoto {
    void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

    void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);
}
