/*
 * Describes one media store image by id, file path and orientation in degrees, and loads the
 * bitmap shown for it.
 */
package app.album;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

public class ImageItem {
    public long id;
    public String path;
    public int orientation;

    public ImageItem(long id, String path, int orientation) {
        this.id = id;
        this.path = path;
        this.orientation = orientation;
    }

    public Uri getUri() {
        // Content URI for the id in the external images collection.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    public long getId() {
        return id;
    }

    public int getOrientation() {
        return orientation;
    }

    public String getPath() {
        return path;
    }

    /**
     * Tries the media store thumbnail first and decodes the file only when that gives null. It
     * then rotates by orientation, which may recycle the unrotated bitmap.
     */
    public Bitmap loadBitmap(Context context) {
        Bitmap bitmap = AlbumUtils.getMediaThumbnail(context, id);
        if (bitmap == null) {
            bitmap = AlbumUtils.loadThumbnail(context, path);
        }
        bitmap = AlbumUtils.rotate(bitmap, orientation);
        return bitmap;
    }
}
