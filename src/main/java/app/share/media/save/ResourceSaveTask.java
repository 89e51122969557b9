/*
 * Bitmap save task that decodes the media's drawable resource id into a bitmap and then saves it
 * in the same way as any other bitmap.
 */
package app.share.media.save;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.platform.PlatformInfo;
import share.analytics.ShareTracker;
import share.model.media.ShareImageMedia;

public class ResourceSaveTask extends BitmapSaveTask {

    @Override
    public void fetchBitmap(ShareImageMedia media) {
        boolean success = false;
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(PlatformInfo.getContext().getResources(), media.getResId());
            if (bitmap != null) {
                execute(bitmap);
                success = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ShareTracker.trackTaskInit("RESOURCE", e.getMessage());
        }
        // A null decode or an exception reports false at once, because execute never ran and
        // onPostExecute will not call back.
        if (!success) {
            if (callback != null) {
                callback.onComplete(false);
            }
        }

    }
}
