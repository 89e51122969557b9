/*
 * Turns the file already attached to an image media into a FileProvider content uri, stores it on
 * the media and reports true, all on the calling thread. Any exception is tracked as a FILE task
 * failure and reported as false. Nothing is copied, so the file has to lie under a path the
 * provider exposes.
 */
package app.share.media.save;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.taobao.global.share.api.ShareFileProvider;

import app.platform.PlatformInfo;
import app.log.Logger;
import share.analytics.ShareTracker;
import share.model.media.ShareImageMedia;

public class FileShareTask {


    public void shareFile(ShareImageMedia request, CompleteCallback<Boolean> callback) {
        try {
            Context context = PlatformInfo.getContext();
            long s = System.currentTimeMillis();
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ShareFileProvider.authoritySuffix, request.getFile());
            request.setUri(uri);
            long e = System.currentTimeMillis();
            // Logs how many milliseconds building the uri took.
            Logger.log("Share", "SHARE_SDK", "decode file cast: %d", e - s);
            if (callback != null) {
                callback.onComplete(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ShareTracker.trackTaskInit("FILE", e.getMessage());
            if (callback != null) {
                callback.onComplete(false);
            }
        }
    }
}
