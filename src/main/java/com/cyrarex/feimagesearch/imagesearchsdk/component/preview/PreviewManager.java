package com.cyrarex.feimagesearch.imagesearchsdk.component.preview;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import app.preview.task.PreviewLoadTask;
import app.util2.MediaUtil;

/**
 * The album-preview popup of the capture page: next to the album button it shows, for a few
 * seconds, the newest picture of the gallery, once per picture (kept for the process); tapping it
 * searches that picture. Which latest picture it shows is keyed by the tag the page that opened
 * the capture page passed (kept for the process).
 */
public class PreviewManager {
    public static String previewTag;

    /** Where the popup opens from its anchor. */
    public enum Direction {
        up, down
    }

    /** Told about the preview: a tapped (the picture), b the lookup starts, c it shows (the picture). */
    public interface a_2 {
        void a(AlbumImageVO image);

        void b();

        void c(AlbumImageVO image);
    }

    /** The media id of the picture previewed last (-1: none yet). */
    public static long lastPreviewedId = -1;
    /** How long a preview stays, in ms. */
    public static long previewDurationMs = 5000;
    /** The newest picture the last lookup found. */
    private static volatile AlbumImageVO latest;

    /** Looks up the newest picture of the gallery and previews it from anchor, unless it was previewed already. */
    public static void show(Activity activity, View anchor, int offsetX, int offsetY, Direction direction, a_2 listener) {
        PreviewLoadTask task = new PreviewLoadTask(activity, anchor, offsetX, offsetY, direction);
        task.setPreviewListener(listener);
        task.execute();
    }

    /** Whether the newest picture found was previewed already. */
    public static boolean isLatestPreviewed() {
        AlbumImageVO found = latest;
        return found != null && found.id == lastPreviewedId;
    }

    /** The gallery's newest picture with a thumbnail (off the main thread), or null when there is none. */
    public static AlbumImageVO findLatestImage(Activity activity) {
        String[] projection = {"_id", "_data"};
        try (Cursor cursor = MediaStore.Images.Media.query(activity.getContentResolver(),
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_added DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            AlbumImageVO image = new AlbumImageVO();
            image.id = cursor.getLong(cursor.getColumnIndex("_id"));
            image.imgFilePath = cursor.getString(cursor.getColumnIndex("_data"));
            if (TextUtils.isEmpty(image.imgFilePath)) {
                return null;
            }
            image.bitmap = MediaUtil.decodeSampledFile(image.imgFilePath, 300);
            latest = image;
            return image;
        } catch (RuntimeException e) {
            // no gallery or no permission to read it: no preview
            return null;
        }
    }
}
