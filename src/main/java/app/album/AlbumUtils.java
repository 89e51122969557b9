/*
 * Helpers behind the album screens: a cached grid column width and decode sample size derived from
 * screen metrics, thumbnail loading from the media store with a fallback to decoding the file,
 * rotation by orientation degrees, and a filter for small images. showThumbnail hands each
 * ImageView to the ThumbnailLoader singleton. Its worker later calls ImageItem.loadBitmap, which
 * uses getMediaThumbnail, loadThumbnail and rotate here. columnWidth and sampleSize are static
 * caches filled on first use and reused by every later call.
 */
package app.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.taobao.tmoversea.android.R;

import app.util2.MediaUtil;

public class AlbumUtils {
    /**
     * Path fragments checked by shouldSkip; a path containing any of them is kept regardless of
     * image size.
     */
    public static final String DEFAULT_CAMERA_FOLDER_NAMES[] = {"相机", "照相机", "拍立淘", "喵拍", "DCIM", "Screenshots", "WeiXin"};

    private static final int RESIZED_MAX_SIZE = 384;

    /**
     * 缩略图宽度
     */
    public static int columnWidth;

    /**
     * Splits the screen width, minus twice the grid spacing dimension, into three columns. For
     * example, 1080 px wide with 8 px total spacing gives (1080 - 8) / 3 = 357. The result is
     * cached on first use, so a later context or a rotation does not change it.
     */
    public static int getColumnWidth(Context context) {
        if (columnWidth == 0) {
            int width = context.getResources().getDisplayMetrics().widthPixels;
            int spacing = context.getResources().getDimensionPixelSize(R.dimen.album_grid_spacing) * 2;
            columnWidth = (int) ((width - spacing) / 3F);
        }
        return columnWidth;
    }

    public static Bitmap loadThumbnail(final Context context, String path) {
        if (context == null) {
            return null;
        }
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Decodes the file sampled against the column width; a null context or empty path yields
        // null before any decoding.
        return MediaUtil.decodeSampledFile(path, getColumnWidth(context));
    }

    public static Bitmap getMediaThumbnail(final Context context, long imageId) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The sample size derived from the column width keeps the mini thumbnail close to
            // RESIZED_MAX_SIZE.
            options.inSampleSize = AlbumUtils.getSampleSize(context);
            bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), imageId, MediaStore.Images.Thumbnails.MINI_KIND, options);
            if (bitmap != null) {
                Log.d("Album", "mini size w " + bitmap.getWidth() + ", h " + bitmap.getHeight());
            }
        } catch (OutOfMemoryError e) {
            try {
                bitmap = MediaStore.Images.Thumbnails.getThumbnail(context.getContentResolver(), imageId, MediaStore.Images.Thumbnails.MICRO_KIND, null);
            } catch (OutOfMemoryError e1) {
                Log.e("Album", "Out of memeory error happenend again, now what? " + e1.getMessage());
            } catch (Throwable error) {
                Log.e("Album", "unexpected error " + error.getMessage());
                return null;
            }
        } catch (Throwable error) {
            Log.e("Album", "unexpected error occurred ", error);
            return null;
        }
        return bitmap;
    }

    public static boolean shouldSkip(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return true;
        }
        // Images whose path holds a listed folder fragment are never skipped.
        for (String folderName : DEFAULT_CAMERA_FOLDER_NAMES) {
            if (imagePath.contains(folderName)) {
                return false;
            }
        }
        // Only the bounds are read. A file that cannot be decoded leaves width and height at -1,
        // so it is skipped along with any image whose shorter side is 200 px or less.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        return Math.min(options.outWidth, options.outHeight) <= 200;
    }

    public static int sampleSize;

    /**
     * Cached like columnWidth. A column wider than 384 px needs no subsampling; otherwise 384 /
     * width is rounded, so 357 gives 1 and 240 gives 2.
     */
    public static int getSampleSize(Context context) {
        if (sampleSize > 0) {
            return sampleSize;
        }
        int width = getColumnWidth(context);
        if (width > RESIZED_MAX_SIZE) {
            sampleSize = 1;
        } else {
            sampleSize = Math.round((float) RESIZED_MAX_SIZE / width);
        }
        return sampleSize;
    }

    /**
     * Rotates about the centre. When a new bitmap is created, the source is recycled, so callers
     * must not reuse the bitmap they passed in. A zero angle or null source comes back unchanged,
     * as does the source if allocation runs out of memory.
     */
    public static Bitmap rotate(Bitmap source, int degrees) {
        if (degrees == 0 || source == null) {
            return source;
        }
        Matrix matrix = new Matrix();
        matrix.setRotate(degrees, source.getWidth() / 2f, source.getHeight() / 2f);
        try {
            Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            if (source != rotated) {
                source.recycle();
                source = rotated;
            }
        } catch (OutOfMemoryError error) {
            // keep the unrotated bitmap
            return source;
        }
        return source;
    }

    /**
     * The tag records which item the view is meant to show; the loader drops queued requests whose
     * view tag has since changed. The placeholder covers the wait. On a cache hit the callback
     * runs immediately; otherwise it runs on the main thread. It sets the bitmap and clears the
     * tag.
     */
    public static void showThumbnail(final ImageView view, ImageItem item) {
        view.setTag(item);
        view.setImageResource(R.drawable.feis_album_default_thumb);
        ThumbnailLoader.getInstance().load(view, item, new ThumbnailLoader.Callback2() {
            public void onLoaded(ImageItem item, Bitmap bitmap) {
                view.setImageBitmap(bitmap);
                view.setTag(null);
            }
        });
    }

}
