/*
 * Prepares a share request's image so that it has a shareable content uri before sharing goes on.
 * It picks one path by the first source present: an attached file, then the url, an in-memory
 * bitmap, a resource id, then raw data. Each path wraps its task's completion in a callback that
 * forwards the result, together with this processor, to the ProcessCallback. Media with no image,
 * or that already holds a uri, succeeds at once, and media with no usable source fails at once.
 */
package app.share.process;

import com.taobao.global.share.api.ShareRequest;

import app.share.media.save.BitmapSaveTask;
import app.share.media.save.CompleteCallback;
import app.share.media.save.FileShareTask;
import app.share.media.save.ResourceSaveTask;
import app.share.media.save.UrlSaveTask;
import share.model.media.ShareImageMedia;
import app.share.util.StringUtils2;

public class DefaultShareProcessor implements ShareProcessor<Boolean> {


    @Override
    public void process(ShareRequest request, final ProcessCallback callback) {
        ShareImageMedia media = request.getShareInfo().getImageMedia();
        // Nothing to prepare when there is no image or it already has a shareable uri
        if (media == null || media.hasUri()) {
            if (callback != null) {
                callback.onProcessed(this, true);
            }
            return;
        }
        // The file is checked before the url, so media that carries both is shared from the file
        // with no download. This path completes on the calling thread, while the others complete
        // later from the image loader or a background task.
        if (media.getFile() != null) {
            FileShareTask fileShareTask = new FileShareTask();
            fileShareTask.shareFile(media, new CompleteCallback<Boolean>() {
                @Override
                public void onComplete(Boolean aBoolean) {
                    if (callback != null) {
                        callback.onProcessed(DefaultShareProcessor.this, aBoolean);
                    }
                }
            });

        } else if (!StringUtils2.isEmptyString(media.getUrl())) {
            UrlSaveTask urlTask = new UrlSaveTask();
            urlTask.start(media, new CompleteCallback<Boolean>() {
                @Override
                public void onComplete(Boolean result) {
                    if (callback != null) {
                        callback.onProcessed(DefaultShareProcessor.this, result);
                    }
                }
            });
        } else if (media.getBitmap() != null) {
            BitmapSaveTask bitmapTask = new BitmapSaveTask();
            bitmapTask.start(media, new CompleteCallback<Boolean>() {
                @Override
                public void onComplete(Boolean result) {
                    if (callback != null) {
                        callback.onProcessed(DefaultShareProcessor.this, result);
                    }
                }
            });
        } else if (media.getResId() > 0) {
            ResourceSaveTask urlTask = new ResourceSaveTask();
            urlTask.start(media, new CompleteCallback<Boolean>() {
                @Override
                public void onComplete(Boolean result) {
                    if (callback != null) {
                        callback.onProcessed(DefaultShareProcessor.this, result);
                    }
                }
            });
        } else if (media.getData() != null && media.getData().length > 0) {
            ResourceSaveTask urlTask = new ResourceSaveTask();
            urlTask.start(media, new CompleteCallback<Boolean>() {
                @Override
                public void onComplete(Boolean result) {
                    if (callback != null) {
                        callback.onProcessed(DefaultShareProcessor.this, result);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onProcessed(this, false);
            }
        }
        return;
    }

    @Override
    public boolean isBlock() {
        return true;
    }

    @Override
    public int getTaskId() {
        return 0;
    }


}
