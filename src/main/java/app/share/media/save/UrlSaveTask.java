/*
 * Bitmap save task that loads the media url through the image loader and, once a complete drawable
 * arrives, saves its bitmap in the background.
 */
package app.share.media.save;

import android.graphics.drawable.BitmapDrawable;

import app.image.loader.ImageLoader;
import app.image.loader.ImageRequest;
import app.image.loader.event.ComponentEvent;
import app.image.loader.event.ErrorEvent;
import app.image.loader.event.ImageCallback;
import app.image.loader.event.ImageResult;

import share.analytics.ShareTracker;
import share.model.media.ShareImageMedia;

public class UrlSaveTask extends BitmapSaveTask {

    @Override
    public void fetchBitmap(ShareImageMedia request) {
        ImageRequest imageRequest = ImageLoader.instance().load(request.getUrl());
        imageRequest.setResultListener(new ImageCallback<ImageResult>() {
            @Override
            public boolean onHappen(ImageResult event) {
                if (event.getDrawable() != null && !event.isIncomplete()) {
                    BitmapDrawable source = event.getDrawable();
                    if (source != null) {
                        execute(source.getBitmap());
                        return true;
                    }
                }
                // A missing or incomplete image calls back with null rather than false, and
                // onPostExecute is never reached in that case.
                if (callback != null) {
                    callback.onComplete(null);
                }
                return true;
            }
        });
        imageRequest.setComponentListener(new ImageCallback<ComponentEvent>() {
            @Override
            public boolean onHappen(ComponentEvent event) {
                // A component event is also treated as a failure and reported with null.
                if (callback != null) {
                    callback.onComplete(null);
                }
                return false;
            }
        });
        imageRequest.setErrorListener(new ImageCallback<ErrorEvent>() {
            @Override
            public boolean onHappen(ErrorEvent event) {
                // The failure is tracked as the url and the error code joined by a bar, in the
                // form url|code.
                ShareTracker.trackTaskInit("URL", event.getUrl() + "|" + event.getErrorCode());
                if (callback != null) {
                    callback.onComplete(null);
                }
                return false;
            }
        });
        imageRequest.start();
    }
}
