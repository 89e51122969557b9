package com.cyrarex.feimagesearch.imagesearchsdk.component.preview;

import android.graphics.Bitmap;

/** A gallery picture the capture page offers as a preview: its media id, file and thumbnail. */
public class AlbumImageVO {
    public long id;
    public String imgFilePath;
    public Bitmap bitmap;
}
