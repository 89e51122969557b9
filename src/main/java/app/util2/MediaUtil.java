package app.util2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loading, scaling and saving of photos.
 */
public class MediaUtil {

    /** The file at path, sampled down so its short side is about reqSize. */
    public static Bitmap decodeSampledFile(String path, int reqSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, reqSize);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int sampleSize(int width, int height, int reqSize) {
        int size = 1;
        int shortSide = Math.min(width, height);
        while (reqSize > 0 && shortSide / (size * 2) >= reqSize) {
            size *= 2;
        }
        return size;
    }

    public static Bitmap loadBitmapFromStream(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }

    /** The picture at uri, its short side at most maxShortSide. */
    public static Bitmap loadBitmapFromUri(Context context, Uri uri, int maxShortSide) {
        Bitmap bitmap = loadBitmapFromStream(context, uri);
        return bitmap == null ? null : scaleBitmap(bitmap, 0, 1, 1, maxShortSide);
    }

    /** bitmap rotated by orientation degrees and scaled so its short side is at most maxShortSide. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int orientation, int scale, int inSampleSize, int maxShortSide) {
        int shortSide = Math.min(bitmap.getWidth(), bitmap.getHeight());
        float factor = maxShortSide > 0 && shortSide > maxShortSide ? maxShortSide / (float) shortSide : 1f;
        if (factor == 1f && orientation % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(factor, factor);
        matrix.postRotate(orientation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** bitmap rotated by rotation and mirrored if asked, its long side at most maxSide. */
    public static Bitmap transformFullBitmap(Bitmap bitmap, int rotation, int scaleX, int scaleY, int maxSide, boolean mirror) {
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        float factor = maxSide > 0 && longSide > maxSide ? maxSide / (float) longSide : 1f;
        Matrix matrix = new Matrix();
        matrix.postScale(factor * scaleX * (mirror ? -1 : 1), factor * scaleY);
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** A blurred copy of bitmap (box blur of radius). */
    public static Bitmap fastBlur(Bitmap bitmap, int radius) {
        int w = Math.max(1, bitmap.getWidth() / Math.max(1, radius));
        int h = Math.max(1, bitmap.getHeight() / Math.max(1, radius));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    /** Saves bitmap in the pictures of the device under title; its uri, or null. */
    public static String saveBitmapToAlbum(Activity activity, String title, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        try {
            return MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, title, title);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static File cacheFile(Context context, String key) {
        File dir = new File(context.getCacheDir(), "imagesearch_cache");
        dir.mkdirs();
        return new File(dir, Integer.toHexString(key.hashCode()) + ".png");
    }

    public static void saveBitmapToCache(Context context, Bitmap bitmap, String key) {
        try (FileOutputStream out = new FileOutputStream(cacheFile(context, key))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // a bitmap that cannot be cached is decoded again next time
        }
    }

    public static Bitmap loadCachedBitmap(Context context, String key) {
        File file = cacheFile(context, key);
        return file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }
}
