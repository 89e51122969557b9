/*
 * Gives share targets a default flow that turns ShareParams into an Android share intent. share
 * picks image or text by media type, the build methods compose the text, and shareText and
 * shareImage hand it to ShareIntentHelper. Subclasses supply the platform key and package, and may
 * override a build or send method to change one step. release clears the ShareResultHolder entry
 * and drops the EventBus registration a subclass made.
 */
package share.platform;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.taobao.global.share.api.media.AbsMedia;

import share.model.ShareCallback;
import share.model.ShareParams;
import share.model.media.ShareImageMedia;
import share.result.ShareResultHolder;
import app.share.util.ShareIntentHelper;
import app.share.util.StringUtils2;

import org.greenrobot.eventbus.EventBus;

public abstract class AbstractSharePlatform implements SharePlatform {


    @Override
    public void share(Context context, ShareParams shareParams, ShareCallback shareCallback) {
        // A web share needs a non-empty URL and an image share needs an image media with a URI;
        // every other case, including an image without a URI, falls to the plain-text send at the
        // end. Each sending path reports onCancel rather than onSuccess, and any exception becomes
        // onError carrying only its message.
        try {
            AbsMedia.SHARE_MEDIA_TYPE mediaType = shareParams.getMediaType();
            if (AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_WEB == mediaType && !StringUtils2.isEmptyString(shareParams.getWebUrl())) {
                shareText(context, buildText(shareParams), shareParams.getSubject(), getPackageName());
                if (shareCallback != null) {
                    shareCallback.onCancel(getPlatform());
                }
                return;
            }
            if (AbsMedia.SHARE_MEDIA_TYPE.SHARE_TYPE_IMAGE == mediaType) {
                ShareImageMedia imageMediaModel = shareParams.getImageMedia();
                if (imageMediaModel != null && imageMediaModel.hasUri()) {
                    shareImage(context, buildCaption(shareParams), imageMediaModel.getUri(), getPackageName());
                    if (shareCallback != null) {
                        shareCallback.onCancel(getPlatform());
                    }
                    return;
                }
            }
            shareText(context, buildText(shareParams), shareParams.getSubject(), getPackageName());
            if (shareCallback != null) {
                shareCallback.onCancel(getPlatform());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (shareCallback != null) {
                shareCallback.onError(getPlatform(), new Throwable(e.getMessage()));

            }
        }
    }

    public void onActivityResult(Activity activity) {
        // Subclasses that are resumed from an Activity must override this; the default throws
        // IllegalStateException.
        throw new IllegalStateException("Non inherited method");
    }


    public String buildCaption(ShareParams shareParams) {
        String caption = shareParams.getTitle();
        if (!StringUtils2.isEmptyString(shareParams.getSubject())) {
            caption = shareParams.getSubject();
        }
        if (!StringUtils2.isEmptyString(shareParams.getWebUrl())) {
            caption = (StringUtils2.isEmptyString(caption) ? "" : (caption + " ")) + shareParams.getWebUrl();
        }
        return caption;
    }


    /**
     * Same composition as buildCaption but a separate override point; FacebookPlatform replaces it
     * to return only the URL.
     */
    public String buildText(ShareParams shareParams) {
        String caption = shareParams.getTitle();
        if (!StringUtils2.isEmptyString(shareParams.getSubject())) {
            caption = shareParams.getSubject();
        }
        if (!StringUtils2.isEmptyString(shareParams.getWebUrl())) {
            caption = (StringUtils2.isEmptyString(caption) ? "" : (caption + " ")) + shareParams.getWebUrl();
        }
        return caption;
    }

    /**
     * Null is invalid, and an Activity is invalid once finishing or destroyed; any other non-null
     * Context counts as valid.
     */
    public boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }


    public void release() {
        ShareResultHolder.clearCurrent();
        EventBus.getDefault().unregister(this);
    }


    public void shareImage(Context context, String caption, Uri uri, String packageName) {
        ShareIntentHelper.sendImage(context, caption, uri, packageName);
    }


    public void shareText(Context context, String text, String subject, String packageName) {
        ShareIntentHelper.sendText(context, text, subject, getPackageName());
    }


}
