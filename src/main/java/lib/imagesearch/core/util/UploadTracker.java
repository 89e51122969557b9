/*
 * Logs an image upload as an "upload" event with its photo source and URL.
 */
package lib.imagesearch.core.util;

import android.app.Activity;

import java.util.List;

/**
 * Tracking of image uploads.
 */
public class UploadTracker {

    public static void report(Activity activity, String photoFrom, String url, List<String> extras) {
        // Null extras leave only "url=<url>"; otherwise the list's string form follows "&extras=".
        EventLogger.recordWithArgs("upload", photoFrom, "url=" + url + (extras == null ? "" : "&extras=" + extras));
    }
}
